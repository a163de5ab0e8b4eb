package app.feed.adapter

import com.dratevan.data.entity.Notification

/**
 * Interface for handling click events on notifications in a RecyclerView.
 */
interface NotificationClickListener {

    /**
     * Receives the clicked row's position together with the notification at that position.
     */
    fun onNotificationClick(position: Int, notification: Notification)


}
