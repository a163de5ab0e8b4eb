/*
 * Pull-to-refresh handler for the blocked members screen that hands all work to the activity's
 * observeBlockedMembers each time the user swipes down.
 */
package app.settings.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.settings.BlockedMembersActivity;

public final class BlockedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public BlockedRefreshListener(BlockedMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.observeBlockedMembers();
    }


    public final BlockedMembersActivity activity;
}
