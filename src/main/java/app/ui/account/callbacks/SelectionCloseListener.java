/*
 * Closes the selection screen on any click by finishing the activity; no result is set before it
 * closes.
 */
package app.ui.account.callbacks;

import android.view.View;

import com.dratevan.ui.screen.account.SelectionActivity;

public final class SelectionCloseListener implements View.OnClickListener {
    public final SelectionActivity activity;

    public SelectionCloseListener(SelectionActivity selectionActivity) {
        this.activity = selectionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
