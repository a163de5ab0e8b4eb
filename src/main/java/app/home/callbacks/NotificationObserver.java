/*
 * Reacts to each new notification list by toggling the empty-state text, handing the list to the
 * activity's adapter and then refreshing the adapter's whole data set.
 */
package app.home.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.dratevan.R;
import com.dratevan.ui.screen.home.NotificationActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Observer for the notification list. */
public final class NotificationObserver implements Observer {
    private final NotificationActivity activity;

    public NotificationObserver(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        ArrayList notificationList = (ArrayList) obj;
        Intrinsics.stringPlus("NOTIFICATION_LIST : ", new Gson().toJson(notificationList));
        // The refresh spinner is stopped only in the empty case; when items are present it is left
        // as it is.
        if (notificationList.isEmpty()) {
            activity.binding.emptyState.emptyText.setVisibility(View.VISIBLE);
            activity.binding.emptyState.emptyText.setText(activity.getString(R.string.No_notificaiton_exists));
            activity.binding.srlNotification.setRefreshing(false);
        } else {
            activity.binding.emptyState.emptyText.setVisibility(View.GONE);
        }
        // The adapter receives this same list instance, not a copy.
        activity.adapter.notifications = notificationList;
        activity.adapter.notifyDataSetChanged();
    }
}
