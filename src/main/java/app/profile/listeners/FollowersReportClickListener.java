/*
 * Submit action of the report dialog on the followers screen. It hides the keyboard and then takes
 * one of two paths. A typed reason is sent for the stored user id through the activity's view
 * model, and the dialog closes. An empty reason keeps the dialog open and shows an inline error.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.FollowersActivity;
import app.viewmodel.OtherUserProfileViewModel;

public final class FollowersReportClickListener implements View.OnClickListener {
    public final FollowersActivity activity;
    public final EditText reasonInput;
    public final TextView errorText;
    /**
     * Id of the user being reported, fixed when the listener is built.
     */
    public final int reportUserId;

    public FollowersReportClickListener(FollowersActivity followersActivity, EditText reasonInput, TextView errorText, int userId) {
        this.activity = followersActivity;
        this.reasonInput = reasonInput;
        this.errorText = errorText;
        this.reportUserId = userId;
    }

    @Override
    public final void onClick(View view) {
        FollowersActivity followersActivity = this.activity;
        EditText editText = this.reasonInput;
        TextView textView = this.errorText;
        app.util.ClientFactory.hideKeyboard(followersActivity);
        // Any non-empty text counts as a reason, even a single space.
        if (editText.getText().length() > 0) {
            textView.setVisibility(View.GONE);
            String reason = editText.getText().toString();
            OtherUserProfileViewModel otherUserProfileViewModel = followersActivity.viewModel;
            // The request is started before the dialog is dismissed; the handler receives the
            // activity and the reason input.
            otherUserProfileViewModel.reportUser(reason, this.reportUserId, new FollowersUpdateHandler(this.activity, this.reasonInput));
            this.activity.reportDialog.dismiss();
            return;
        }
        editText.requestFocus();
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.activity.getString(R.string.err_post_report_reason));
    }
}
