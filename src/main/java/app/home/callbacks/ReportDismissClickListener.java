package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dratevan.ui.screen.home.SearchPostActivity;

/**
 * Cancel button for the search screen's report dialog: it dismisses the activity's alertDialog,
 * read at tap time, so it closes whichever dialog was last stored there.
 */
public final class ReportDismissClickListener implements View.OnClickListener {
    public final SearchPostActivity activity;

    public ReportDismissClickListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog reportDialog = this.activity.alertDialog;
        reportDialog.dismiss();
    }
}
