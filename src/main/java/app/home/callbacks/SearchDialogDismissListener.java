package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with on any click; unlike the listeners that read alertDialog,
 * it keeps a fixed dialog reference.
 */
public final class SearchDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public SearchDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
