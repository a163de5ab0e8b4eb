package app.home.callbacks;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.feed.adapter.PostAdapter;

/**
 * Observer of the feed fragment's post list: each non-null list replaces the adapter's data
 * wholesale and toggles the empty state, and a null emission is ignored.
 */
public final class FeedObserver implements Observer {
    public final SearchPostFragment fragment;
    public FeedObserver(SearchPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object o) {
        SearchPostFragment fragment = this.fragment;
        ArrayList list = (ArrayList) o;
        if (list != null) {
            PostAdapter adapter = fragment.adapter;
            // If the adapter does not exist yet, the data is skipped but the empty state is still
            // updated.
            if (adapter != null) {
                adapter.posts = list;
                adapter.notifyDataSetChanged();
            }
            fragment.showEmptyState(list.size() == 0);
        }
    }
}
