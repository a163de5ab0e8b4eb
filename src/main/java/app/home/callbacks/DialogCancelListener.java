/*
 * Dismisses the post details activity's current dialog on click, fetching the dialog from the
 * activity at click time instead of holding a reference.
 */
package app.home.callbacks;

import android.view.View;

import com.dratevan.ui.screen.home.PostDetailsActivity;

/** Dialog cancel click listener. */
public final class DialogCancelListener implements View.OnClickListener {
    private final PostDetailsActivity activity;

    public DialogCancelListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().dismiss();
    }
}
