/*
 * Validates the report reason typed in the post details report dialog and submits it. A non-empty
 * reason is sent with the post id to the view model, along with a ReportResultHandler that keeps
 * the input field. The dialog is then dismissed at once, without waiting for the result. An empty
 * reason keeps the dialog open and shows an inline error.
 */
package app.home.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.data.entity.Post;
import com.dratevan.ui.screen.home.PostDetailsActivity;

/** Report submit click listener. */
public final class ReportSubmitListener implements View.OnClickListener {
    private final PostDetailsActivity activity;
    private final EditText reasonInput;
    private final TextView errorView;
    private final Post post;

    public ReportSubmitListener(PostDetailsActivity activity, EditText reasonInput, TextView errorView, Post post) {
        this.activity = activity;
        this.reasonInput = reasonInput;
        this.errorView = errorView;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        app.util.ClientFactory.hideKeyboard(activity);
        // Only empty text is rejected; a reason made only of spaces passes this length check.
        if (reasonInput.getText().length() > 0) {
            errorView.setVisibility(View.GONE);
            String reason = reasonInput.getText().toString();
            activity.viewModel.reportPost(post.getId(), reason, new ReportResultHandler(activity, reasonInput));
            activity.getDialog().dismiss();
        } else {
            activity.hideProgress();
            reasonInput.requestFocus();
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(activity.getString(R.string.err_post_report_reason));
        }
    }
}
