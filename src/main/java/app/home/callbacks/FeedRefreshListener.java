package app.home.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.HomeViewModel;

/**
 * Pull-to-refresh handler for the feed fragment: it flags the view model as refreshing, clears any
 * filter and then asks the fragment to reload posts.
 */
public final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchPostFragment fragment;
    public FeedRefreshListener(SearchPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onRefresh() {
        SearchPostFragment fragment = this.fragment;
        HomeViewModel viewModel = fragment.postViewModel;
        viewModel.isRefreshing = true;
        // A refresh clears any active filter
        if (viewModel.filtered) {
            viewModel.filterKey = "";
            viewModel.filterValue = "";
            viewModel.filtered = false;
        }
        // The filter fields are reset before this call, so the reload runs unfiltered; true is
        // passed through to loadPosts.
        fragment.loadPosts(true);
    }
}
