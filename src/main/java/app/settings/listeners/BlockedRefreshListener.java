package app.settings.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.settings.BlockedMembersActivity;

public final class BlockedRefreshListener implements SwipeRefreshLayout.h_2 {
    public BlockedRefreshListener(BlockedMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.observeBlockedMembers();
    }


    public final BlockedMembersActivity activity;
}
