/*
 * Dismisses the dialog that the profile activity holds at click time. That is whichever dialog the
 * field refers to then, not one captured when this listener was made.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final OtherUserProfileActivity activity;

    public DismissDialogClickListener(OtherUserProfileActivity otherUserProfileActivity) {
        this.activity = otherUserProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.dialog;
        dialog.dismiss();
    }
}
