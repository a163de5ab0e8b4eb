package app.home.callbacks;

import androidx.lifecycle.Observer;

import com.dratevan.ui.screen.home.SearchPostActivity;

import app.feed.adapter.PostAdapter;

import java.util.ArrayList;

/**
 * Observer of the search screen's post list: a non-null list replaces the adapter's data and
 * triggers a full redraw, and the empty state shows exactly when the list has no items.
 */
public final class SearchResultsObserver implements Observer {
    public final SearchPostActivity activity;

    public SearchResultsObserver(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override
    public final void onChanged(Object o) {
        SearchPostActivity activity = this.activity;
        ArrayList list = (ArrayList) o;
        if (list != null) {
            PostAdapter adapter = activity.postAdapter;
            // If no adapter exists yet, the data is skipped but the empty state still updates.
            if (adapter != null) {
                adapter.posts = list;
                adapter.notifyDataSetChanged();
            }
            activity.showEmptyState(list.size() == 0);
        }
    }
}
