/*
 * Close button of the recommended screen: each tap calls finish on the held activity, which
 * removes it from the back stack and returns to the screen below.
 */
package addpost.media;

import android.app.Activity;
import android.view.View;

import com.dratevan.ui.screen.addPost.RecommendedActivity;

public final class RecommendedCloseListener implements View.OnClickListener {
    public final RecommendedActivity activity;

    public RecommendedCloseListener(RecommendedActivity recommendedActivity) {
        this.activity = recommendedActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
