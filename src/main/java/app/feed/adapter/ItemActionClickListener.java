/*
 * Reports a tap on a notification row to the adapter's listener, passing the row's current
 * position and the notification stored at that index.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemActionClickListener implements View.OnClickListener {

    public final NotificationAdapter adapter;

    public final NotificationAdapter.NotificationViewHolder holder;

    public ItemActionClickListener(NotificationAdapter notificationAdapter, NotificationAdapter.NotificationViewHolder notificationViewHolder) {
        this.adapter = notificationAdapter;
        this.holder = notificationViewHolder;
    }

    @Override
    public final void onClick(View view) {
        NotificationAdapter notificationAdapter = this.adapter;
        RecyclerView.ViewHolder notificationViewHolder = this.holder;
        // The position is read once and reused for both the callback and the list lookup, so the
        // two agree within one click. NO_POSITION (-1) stops the click before notifications.get is
        // reached.
        int position = notificationViewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        notificationAdapter.listener.onNotificationClick(position, notificationAdapter.notifications.get(position));
    }
}
