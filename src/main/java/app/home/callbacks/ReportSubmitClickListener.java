package app.home.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.ui.screen.home.SearchPostActivity;

import app.viewmodel.ReportPostCoroutineKt;
import app.viewmodel.SearchPostViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Submit button of the report-post dialog on the search screen. It hides the keyboard and checks
 * that the trimmed reason is not blank. If there is a reason, it launches a report coroutine in
 * the search view model's scope with the post id, the reason and a handler built around the input
 * field, then dismisses the dialog at once. A blank reason instead focuses the field and shows an
 * error.
 */
public final class ReportSubmitClickListener implements View.OnClickListener {
    public final SearchPostActivity activity;
    public final EditText reasonInput;
    public final TextView reasonError;
    public final int postPosition;

    public ReportSubmitClickListener(SearchPostActivity searchPostActivity, EditText editText, TextView textView, int postPosition) {
        this.activity = searchPostActivity;
        this.reasonInput = editText;
        this.reasonError = textView;
        this.postPosition = postPosition;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchPostActivity activity = this.activity;
        app.util.ClientFactory.hideKeyboard(activity);
        if (StringsKt.trim(this.reasonInput.getText()).length() > 0) {
            this.reasonError.setVisibility(View.GONE);
            // The check and the text that is sent both use the trimmed value, so a reason of "
            // spam " is sent as "spam".
            String reason = StringsKt.trim(this.reasonInput.getText()).toString();
            SearchPostViewModel viewModel = activity.viewModel;
            // The id and the reason are read into locals before launching, so the coroutine lambda
            // captures plain values rather than the live list.
            int id = viewModel.getPostsLiveData().getValue().get(this.postPosition).getId();
            SearchResultHandler callback = new SearchResultHandler(activity, this.reasonInput);
            BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReportPostCoroutineKt.reportPostCoroutine(viewModel, id, reason, callback, continuation));
            Dialog reportDialog = activity.alertDialog;
            reportDialog.dismiss();
        } else {
            this.reasonInput.requestFocus();
            this.reasonError.setVisibility(View.VISIBLE);
            this.reasonError.setText(activity.getString(R.string.err_post_report_reason));
        }
    }
}
