/*
 * Forwards a tap on a search suggestion row to the listener's onUserSelected, passing the
 * getPostId() value of the suggestion at the row's current position.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PostClickListener implements View.OnClickListener {

    public final SearchSuggestionAdapter adapter;

    public final SearchSuggestionAdapter.SuggestionViewHolder holder;

    public PostClickListener(SearchSuggestionAdapter searchSuggestionAdapter, SearchSuggestionAdapter.SuggestionViewHolder suggestionViewHolder) {
        this.adapter = searchSuggestionAdapter;
        this.holder = suggestionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchSuggestionAdapter searchSuggestionAdapter = this.adapter;
        RecyclerView.ViewHolder suggestionViewHolder = this.holder;
        // The position is read once and checked against NO_POSITION, so getSuggestions().get is
        // never called with -1 for a row that is no longer bound.
        int position = suggestionViewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        searchSuggestionAdapter.getListener().onUserSelected(searchSuggestionAdapter.getSuggestions().get(position).getPostId());
    }
}
