package addpost.media

import android.text.Editable
import android.text.TextWatcher
import com.dratevan.ui.screen.addPost.RecommendedActivity

/**
 * Filters the followed users of the tag screen by the typed text, on every change.
 */
class SearchTextWatcher(private val activity: RecommendedActivity) : TextWatcher {

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(searchText: CharSequence?, start: Int, before: Int, count: Int) {
        activity.adapter.filter.filter(searchText)
    }
}
