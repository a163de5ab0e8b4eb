package app.home.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.home.SearchPostActivity;

/**
 * Pull-to-refresh on the search screen reruns the current search, reading the term and the type
 * from the activity at refresh time and passing true to loadSearchResults.
 */
public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchPostActivity activity;

    public SearchRefreshListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.activity.loadSearchResults(this.activity.searchTerm, true, this.activity.searchType);
    }
}
