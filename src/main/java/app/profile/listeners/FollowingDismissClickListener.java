package app.profile.listeners;

import android.view.View;

import com.dratevan.ui.screen.profile.FollowingActivity;

/**
 * Cancel button on the following screen: it dismisses reportDialog, the same dialog the report
 * submit closes.
 */
public final class FollowingDismissClickListener implements View.OnClickListener{

    public final FollowingActivity activity;

    public FollowingDismissClickListener(FollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reportDialog.dismiss();
    }
}
