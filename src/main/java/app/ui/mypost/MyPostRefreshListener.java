/*
 * Answers a swipe-to-refresh gesture on the my-posts screen by reloading the posts, passing true
 * to loadPosts.
 */
package app.ui.mypost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.myPost.MyPostActivity;

public final class MyPostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyPostActivity activity;

    public MyPostRefreshListener(MyPostActivity myPostActivity) {
        this.activity = myPostActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadPosts(true);
    }
}
