/*
 * Swipe-to-refresh hook for the recommendations list: each pull calls fetchRecommendations on the
 * owning RecommendedFragment, and the listener keeps no state of its own.
 */
package app.profile.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RecommendedFragment owner;

    public ProfileRefreshListener(RecommendedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        RecommendedFragment recommendedFragment = this.owner;
        recommendedFragment.fetchRecommendations();
    }
}
