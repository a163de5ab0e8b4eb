package app.home.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;

import app.viewmodel.HomeViewModel;

import kotlin.text.StringsKt;

/**
 * Submit button of the report-post dialog on the feed fragment. If the reason is blank after
 * trimming, the dialog stays open with an error under the field. Otherwise the trimmed reason and
 * the post's id go to the view model, and the dialog closes without waiting for the result.
 */
public final class ReportFeedSubmitClickListener implements View.OnClickListener {
    public final SearchPostFragment fragment;
    public final EditText reasonInput;
    public final TextView reasonError;
    public final int postPosition;

    public ReportFeedSubmitClickListener(SearchPostFragment searchPostFragment, EditText editText, TextView textView, int postPosition) {

        this.fragment = searchPostFragment;

        this.reasonInput = editText;

        this.reasonError = textView;

        this.postPosition = postPosition;
    }


    @Override
    public final void onClick(View view) {
        SearchPostFragment fragment = this.fragment;
        app.util.ClientFactory.hideKeyboard(fragment.requireActivity());
        // trim strips leading and trailing whitespace, so a reason of three spaces counts as empty
        // and shows the error.
        if (StringsKt.trim(reasonInput.getText()).length() > 0) {
            reasonError.setVisibility(View.GONE);
            String reason = StringsKt.trim(reasonInput.getText()).toString();
            HomeViewModel viewModel = fragment.postViewModel;
            viewModel.reportPost(viewModel.postsLiveData.getValue().get(postPosition).getId(), reason,
                    new FormSubmitResultHandler(fragment, reasonInput));
            Dialog reportDialog = fragment.alertDialog;
            // The dialog is closed right after the request is issued; the result handler receives
            // the input field, not the dialog.
            reportDialog.dismiss();
        } else {
            reasonInput.requestFocus();
            reasonError.setVisibility(View.VISIBLE);
            reasonError.setText(fragment.getString(R.string.err_post_report_reason));
        }
    }
}
