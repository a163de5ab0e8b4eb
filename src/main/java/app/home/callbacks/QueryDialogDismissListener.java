package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses whatever dialog the feed fragment holds in alertDialog, reading it at click time
 * rather than capturing it when the listener is built.
 */
public final class QueryDialogDismissListener implements View.OnClickListener {
    public final SearchPostFragment fragment;
    public QueryDialogDismissListener(SearchPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.fragment.alertDialog;
        dialog.dismiss();
    }
}
