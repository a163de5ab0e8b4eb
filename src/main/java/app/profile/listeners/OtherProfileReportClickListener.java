/*
 * Submit action of the report dialog on another user's profile. After the keyboard is hidden, a
 * non-empty reason is sent with the id of the profile the view model currently holds, and the
 * dialog closes. An empty reason hides progress and shows an inline error instead.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.data.entity.User;
import com.dratevan.ui.screen.profile.OtherUserProfileActivity;
import app.viewmodel.OtherUserProfileViewModel;

public final class OtherProfileReportClickListener implements View.OnClickListener {
    public final OtherUserProfileActivity activity;
    public final EditText reasonInput;
    public final TextView errorText;

    public OtherProfileReportClickListener(OtherUserProfileActivity otherProfileActivity, EditText editText, TextView textView) {
        this.activity = otherProfileActivity;
        this.reasonInput = editText;
        this.errorText = textView;
    }

    @Override
    public final void onClick(View view) {
        OtherUserProfileActivity otherProfileActivity = this.activity;
        EditText editText = this.reasonInput;
        TextView textView = this.errorText;
        app.util.ClientFactory.hideKeyboard(otherProfileActivity);
        if (editText.getText().length() > 0) {
            textView.setVisibility(View.GONE);
            String reason = editText.getText().toString();
            OtherUserProfileViewModel otherUserProfileViewModel = otherProfileActivity.viewModel;
            // The id comes from the profileUser LiveData at click time; if no profile is loaded
            // yet, null is passed as the id.
            User value = otherUserProfileViewModel.profileUser.getValue();
            // The result handler gets both the reason input and the error view.
            otherUserProfileViewModel.reportUser(reason, value == null ? null : value.getId(), new ProfileErrorResultHandler(otherProfileActivity, editText, textView));
            otherProfileActivity.dialog.dismiss();
            return;
        }
        // On the empty path, any shown progress is ended before the error is displayed.
        otherProfileActivity.hideProgress();
        editText.requestFocus();
        textView.setVisibility(View.VISIBLE);
        textView.setText(otherProfileActivity.getText(R.string.err_post_report_reason));
    }
}
