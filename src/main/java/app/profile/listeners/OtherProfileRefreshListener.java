/*
 * Swipe-to-refresh hook for another user's profile screen: each pull calls loadProfile on the held
 * activity, and the listener keeps no state of its own.
 */
package app.profile.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class OtherProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OtherUserProfileActivity activity;

    public OtherProfileRefreshListener(OtherUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        OtherUserProfileActivity otherProfileActivity = this.activity;
        otherProfileActivity.loadProfile();
    }
}
