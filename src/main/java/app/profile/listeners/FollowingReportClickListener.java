package app.profile.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.FollowingActivity;

/**
 * Sends a report about reportUserId from the following screen.
 */
public final class FollowingReportClickListener implements View.OnClickListener{

    public final FollowingActivity activity;
    public final EditText reasonInput;
    public final TextView errorText;
    public final int reportUserId;

    public FollowingReportClickListener(FollowingActivity activity, EditText reasonInput, TextView errorText, int reportUserId) {
        this.activity = activity;
        this.reasonInput = reasonInput;
        this.errorText = errorText;
        this.reportUserId = reportUserId;
    }

    @Override
    public final void onClick(View v) {
        app.util.ClientFactory.hideKeyboard(activity);

        // A non-empty reason sends the report and then dismisses reportDialog. An empty reason
        // only focuses the input and sets the error text; its visibility is left as it was.
        if (reasonInput.getText().length() > 0) {
            errorText.setVisibility(View.GONE);
            String reason = reasonInput.getText().toString();
            activity.viewModel.reportUser(reason, reportUserId, new FollowingEditHandler(activity,reasonInput));
            activity.reportDialog.dismiss();
        } else {
            reasonInput.requestFocus();
            errorText.setText(activity.getString(R.string.err_post_report_reason));
        }
    }
}
