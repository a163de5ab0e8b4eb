/*
 * Debounces typing in the search box. Each change cancels any pending search and, for non-empty
 * text, schedules SearchQueryRunnable one second later, so only the last edit of a burst runs a
 * query. Clearing the box hides the suggestions and the loading indicator, and shows the
 * no-results text only when the result list is not visible.
 */
package app.home.callbacks

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dratevan.R
import com.dratevan.ui.screen.home.SearchPostActivity

class SearchTextWatcher(private val activity: SearchPostActivity) : TextWatcher{

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(searchText: CharSequence?, start: Int, before: Int, count: Int) {
        activity.apply {
            // Passing null removes every pending callback and message on the previous handler.
            handler?.removeCallbacksAndMessages(null)
            if (!searchText.isNullOrEmpty()) {
                handler = Handler()
                handler?.postDelayed(SearchQueryRunnable(this, searchText), 1000)
            }else {
                binding.apply {
                    rvSuggestion.visibility = View.GONE
                    cvSuggestion.visibility = View.GONE
                    if (rvSearchPostList.visibility  == View.VISIBLE) {
                        emptyPost.emptyText.visibility = View.GONE
                    } else {
                        emptyPost.emptyText.visibility = View.VISIBLE
                        emptyPost.emptyText.text = getString(R.string.err_search_result)
                    }
                    loadingIndicator.visibility = View.GONE
                }
            }
        }

    }

}
