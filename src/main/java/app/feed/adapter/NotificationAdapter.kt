/*
 * Shows notifications in a RecyclerView, each row with an avatar, an HTML-formatted message, a
 * relative time, a background that marks unread items and a divider. Each holder caches its
 * binding's views and attaches its click listener once, when it is created. Rebinding a recycled
 * holder therefore only updates its content. onBindViewHolder reads every field from the
 * notifications list at the holder's adapter position.
 */
package app.feed.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNotificationBinding
import app.ui.AppUtils
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.Notification

/**
 * Adapter for displaying notifications in a RecyclerView.
 *
 * @property context is the context of the application
 * @property notifications is the list of notifications to be displayed
 * @property listener is the listener for notification click events
 */
class NotificationAdapter(
    var context: Context,
    @JvmField var notifications: ArrayList<Notification>,
    @JvmField val listener: NotificationClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return notifications.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notificationViewHolder = holder as NotificationViewHolder

        // A non-empty thumb is loaded as an image source with the profile drawable as placeholder.
        // An empty one loads that drawable directly.
        if (notifications[notificationViewHolder.bindingAdapterPosition].userProfileThumb.isNotEmpty()) {

            notificationViewHolder.avatarView.load(
                notifications[notificationViewHolder.bindingAdapterPosition].userProfileThumb
            ) {
                placeholder(R.drawable.ic_profile)
            }

        } else {

            notificationViewHolder.avatarView.load(
                R.drawable.ic_profile
            ) {
                placeholder(R.drawable.ic_profile)
            }

        }

        // The message is parsed as HTML, so tags in it become styled text. On API 24 and above the
        // flag-taking overload is used with FROM_HTML_MODE_LEGACY. Older versions have only the
        // single-argument form.
        notificationViewHolder.messageView.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    notifications[notificationViewHolder.bindingAdapterPosition].message,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(notifications[notificationViewHolder.bindingAdapterPosition].message)
            }

        notificationViewHolder.dateView.text = AppUtils.formatTimeAgo(
            context,
            notifications[notificationViewHolder.bindingAdapterPosition].createdDate
        )

         // An isRead of 0 marks the row unread with the notification background colour. Every
         // other value, not just 1, gives a white background.
         if (notifications[notificationViewHolder.bindingAdapterPosition].isRead == 0) {
             notificationViewHolder.rowLayout.setBackgroundColor(
                 ContextCompat.getColor(context, R.color.notification_bg)
             )
        } else {
            notificationViewHolder.rowLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }

        // Only the last row hides its divider; with 5 notifications that is position 4.
        if (position == notifications.size - 1){
            notificationViewHolder.divider.visibility = View.GONE
        }else{
            notificationViewHolder.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // The inflater comes from the adapter's context rather than the parent's, so item styling
        // follows the context passed to the adapter.
        val inflater = LayoutInflater.from(context)
        val itemBinding = ItemNotificationBinding.inflate(inflater, parent, false)
        return NotificationViewHolder(itemBinding)

    }

    inner class NotificationViewHolder(val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val rowLayout = binding.rowLayout
        val avatarView = binding.ivUserProfileImage
        val messageView = binding.tvNotificationText
        val dateView = binding.tvTime
        val divider = binding.vlNotification

        /**
         * The click listener is created here once per holder rather than on each bind. It gets
         * both the adapter and this holder, so it can look up the holder's current position when
         * clicked.
         */
        init {
            binding.root.setOnClickListener(
                ItemActionClickListener(
                    this@NotificationAdapter,
                    this
                )
            )
        }
    }

}
