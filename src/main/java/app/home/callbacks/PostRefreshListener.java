/*
 * Handles a swipe-to-refresh gesture on the post details screen by asking the activity to reload
 * the post. This listener does not stop the refresh spinner itself.
 */
package app.home.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.home.PostDetailsActivity;

/** Swipe to refresh listener for post details. */
public final class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PostDetailsActivity activity;

    public PostRefreshListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPostDetails();
    }
}
