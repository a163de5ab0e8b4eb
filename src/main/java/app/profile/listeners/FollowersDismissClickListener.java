/*
 * Cancel action for the followers screen's report dialog: a click dismisses the activity's
 * reportDialog without reading its input or sending anything.
 */
package app.profile.listeners;

import android.view.View;

import com.dratevan.ui.screen.profile.FollowersActivity;

public final class FollowersDismissClickListener implements View.OnClickListener{

    public final FollowersActivity activity;

    public FollowersDismissClickListener(FollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reportDialog.dismiss();
    }
}
