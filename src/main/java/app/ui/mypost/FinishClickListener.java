/*
 * Closes the my-posts screen by finishing its activity when the view this listener is set on is
 * clicked.
 */
package app.ui.mypost;

import android.app.Activity;
import android.view.View;

import com.dratevan.ui.screen.myPost.MyPostActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final MyPostActivity activity;

    public FinishClickListener(MyPostActivity myPostActivity) {
        this.activity = myPostActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
