/*
 * Cancel action for the report dialog on another user's profile: a click dismisses the activity's
 * dialog field and sends nothing.
 */
package app.profile.listeners;

import android.view.View;

import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class OtherProfileDismissClickListener implements View.OnClickListener {
    public final OtherUserProfileActivity activity;

    public OtherProfileDismissClickListener(OtherUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
