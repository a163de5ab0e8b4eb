/*
 * Swipe-to-refresh hook for the followers screen: each pull calls the activity's loadFollowers,
 * and the listener keeps no state of its own.
 */
package app.profile.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.profile.FollowersActivity;

public final class FollowersRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final FollowersActivity activity;

    public FollowersRefreshListener(FollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadFollowers();
    }
}
