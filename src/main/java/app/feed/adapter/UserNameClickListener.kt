package app.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.SearchSuggestionAdapter.SuggestionViewHolder

/**
 * Click listener for user name in suggestion item.
 *
 * @param adapter the parent adapter.
 * @param holder the view holder for the item.
 */
internal class UserNameClickListener(
    private val adapter: SearchSuggestionAdapter,
    private val holder: SuggestionViewHolder
) :
    View.OnClickListener {
    /**
     * The suggestion is read at the holder's position at click time, not at bind time. First and
     * last name are joined with a space and trimmed, so a missing last name leaves no trailing
     * space.
     */
    override fun onClick(view: View) {
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        adapter.listener.onSearchSelected(
            adapter.suggestions[pos].userId,
            (adapter.suggestions[pos].userFirstName + " " +
                    adapter.suggestions[pos].userLastName).trim()
        )
    }
}
