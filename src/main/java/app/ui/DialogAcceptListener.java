package app.ui;

import android.app.Dialog;
import android.view.View;

import n.f.b.l_2;

public final class DialogAcceptListener implements android.view.View.OnClickListener {
    public DialogAcceptListener(l_2 callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        l_2 callback = this.callback;
        Dialog dialog = this.dialog;
        callback.i(true);
        // The dialog may be null or already closed; both cases are skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final l_2 callback;
    public final Dialog dialog;
}
