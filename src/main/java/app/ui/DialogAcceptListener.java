/*
 * Positive-button handler for a dialog: it reports true to the callback, then closes the dialog if
 * it is non-null and still showing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogAcceptListener implements android.view.View.OnClickListener {
    public DialogAcceptListener(Function1<? super Boolean, Unit> callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function1<? super Boolean, Unit> callback = this.callback;
        Dialog dialog = this.dialog;
        // The callback runs first and may close the dialog itself; in that case the isShowing
        // check skips a second dismiss.
        callback.invoke(true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final Function1<? super Boolean, Unit> callback;
    public final Dialog dialog;
}
