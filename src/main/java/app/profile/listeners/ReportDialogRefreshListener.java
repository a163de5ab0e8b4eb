/*
 * Swipe-to-refresh hook for the following list: each pull calls loadFollowing on the owning
 * fragment, and the listener keeps no state of its own.
 */
package app.profile.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ReportDialogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowingFragment owner;

    public ReportDialogRefreshListener(FollowingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        FollowingFragment followingFragment = this.owner;
        followingFragment.loadFollowing();
    }
}
