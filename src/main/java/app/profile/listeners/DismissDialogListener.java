/*
 * Click handler that dismisses the dialog given at construction, whatever view was clicked; the
 * dialog must be non-null.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements android.view.View.OnClickListener {
    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public final Dialog dialog;
}
