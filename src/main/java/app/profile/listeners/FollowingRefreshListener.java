/*
 * Swipe-to-refresh hook for the following screen: each pull calls the activity's loadFollowings,
 * and the listener keeps no state of its own.
 */
package app.profile.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.profile.FollowingActivity;

public final class FollowingRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    public final FollowingActivity activity;

    public FollowingRefreshListener(FollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadFollowings();
    }
}
