package app.feed.adapter

import android.view.View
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
        adapter.listener.onSearchSelected(
            adapter.suggestions[holder.bindingAdapterPosition].userId,
            (adapter.suggestions[holder.bindingAdapterPosition].userFirstName + " " +
                    adapter.suggestions[holder.bindingAdapterPosition].userLastName).trim()
        )
    }
}
