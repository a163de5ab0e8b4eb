/*
 * Handles a swipe-to-refresh gesture on the notification screen by asking the activity to load
 * notifications again, then redrawing the adapter with whatever data it holds at that moment.
 */
package app.home.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.ui.screen.home.NotificationActivity;

/** Swipe to refresh notification listener. */
public final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final NotificationActivity activity;

    public NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNotifications();
        activity.adapter.notifyDataSetChanged();
    }
}
