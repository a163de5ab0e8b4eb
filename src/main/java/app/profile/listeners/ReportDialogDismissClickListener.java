/*
 * Cancel action for the report dialog on the following list: a click dismisses the dialog returned
 * by the owning fragment's getDialog.
 */
package app.profile.listeners;

import android.view.View;

public final class ReportDialogDismissClickListener implements View.OnClickListener {
    public final FollowingFragment owner;

    public ReportDialogDismissClickListener(FollowingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FollowingFragment followingFragment = this.owner;
        followingFragment.getDialog().dismiss();
    }
}
