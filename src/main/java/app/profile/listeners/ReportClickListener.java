/*
 * Submits a report on a post from another user's profile once a reason has been typed. A valid
 * reason goes with the post id to the home view model, and a result handler receives the input
 * field. An empty reason shows an error message instead.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.viewmodel.HomeViewModel;
import app.viewmodel.OtherUserProfileViewModel;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class ReportClickListener implements View.OnClickListener {
    public final OtherUserProfileActivity activity;
    /**
     * The reason field and error text belong to the report dialog. postPosition indexes the
     * profile view model's post list as it is at click time.
     */
    public final EditText reasonInput;
    public final TextView errorText;
    public final int postPosition;

    public ReportClickListener(OtherUserProfileActivity otherUserProfileActivity, EditText editText, TextView textView, int postPosition) {
        this.activity = otherUserProfileActivity;
        this.reasonInput = editText;
        this.errorText = textView;
        this.postPosition = postPosition;
    }

    @Override
    public final void onClick(View view) {
        OtherUserProfileActivity otherUserProfileActivity = this.activity;
        EditText reasonInput = this.reasonInput;
        TextView errorText = this.errorText;
        int postPosition = this.postPosition;
        // The keyboard is hidden on both paths, before the input is checked.
        app.util.ClientFactory.hideKeyboard(otherUserProfileActivity);
        // Only a non-empty trimmed input lets the report go. The same call
        // produces the text that is sent.
        if (kotlin.text.StringsKt.trim(reasonInput.getText()).length() > 0) {
            // The error is hidden before sending, so a message from an earlier empty attempt does
            // not stay on screen.
            errorText.setVisibility(View.GONE);
            String reason = kotlin.text.StringsKt.trim(reasonInput.getText()).toString();
            HomeViewModel homeViewModel = otherUserProfileActivity.postViewModel;
            OtherUserProfileViewModel profileViewModel = otherUserProfileActivity.viewModel;
            // The post list must be loaded and postPosition in range, or getValue().get throws.
            // For example, position 0 with an empty list fails.
            homeViewModel.reportPost(profileViewModel.posts.getValue().get(postPosition).getId(), reason,
                    new ProfileUpdateResultHandler(otherUserProfileActivity, reasonInput));
            // The dialog closes right after the request is made, without waiting for
            // ProfileUpdateResultHandler.
            Dialog dialog = otherUserProfileActivity.dialog;
            dialog.dismiss();
        } else {
            // an empty reason keeps the dialog open and shows the error
            reasonInput.requestFocus();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(otherUserProfileActivity.getString(R.string.err_post_report_reason));
        }
    }
}
