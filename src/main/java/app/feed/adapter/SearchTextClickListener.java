/*
 * Sends the search text of the suggestion at the row's current position to the listener's
 * onPostSelected. It shares the suggestion list with PostClickListener, which reads getPostId()
 * from the same items instead.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchTextClickListener implements View.OnClickListener {

    public final SearchSuggestionAdapter adapter;

    public final SearchSuggestionAdapter.SearchTextViewHolder holder;

    public SearchTextClickListener(SearchSuggestionAdapter searchSuggestionAdapter, SearchSuggestionAdapter.SearchTextViewHolder searchTextViewHolder) {
        this.adapter = searchSuggestionAdapter;
        this.holder = searchTextViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchSuggestionAdapter searchSuggestionAdapter = this.adapter;
        RecyclerView.ViewHolder searchTextViewHolder = this.holder;
        int position = searchTextViewHolder.getBindingAdapterPosition();
        // An unbound holder yields NO_POSITION, and the click is ignored rather than indexing the
        // list with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        searchSuggestionAdapter.getListener().onPostSelected(searchSuggestionAdapter.getSuggestions().get(position).getSearchText());
    }
}
