package app.home.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.R;
import com.dratevan.ui.screen.home.SearchPostActivity;

import app.viewmodel.ReportPostCoroutine;
import app.viewmodel.SearchPostViewModel;

import kotlin.text.StringsKt;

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
        // Reasons that are only whitespace count as empty and show the error instead of being
        // sent.
        if (StringsKt.trim(this.reasonInput.getText()).length() > 0) {
            this.reasonError.setVisibility(View.GONE);
            // The trimmed text is sent. For example, "  spam " becomes "spam".
            String reason = StringsKt.trim(this.reasonInput.getText()).toString();
            SearchPostViewModel viewModel = activity.viewModel;
            int id = viewModel.posts.getValue().get(this.postPosition).getId();
            SearchPostReportCallback callback = new SearchPostReportCallback(activity, this.reasonInput);
            k.a.a.e.l_2.G(viewModel.scope, null, null, new ReportPostCoroutine(viewModel, id, reason, callback, null), 3, null);
            // The dialog closes as soon as the request is launched, not when it completes.
            Dialog reportDialog = activity.reportDialog;
            reportDialog.dismiss();
        } else {
            this.reasonInput.requestFocus();
            this.reasonError.setVisibility(View.VISIBLE);
            this.reasonError.setText(activity.getString(R.string.err_post_report_reason));
        }
    }
}
