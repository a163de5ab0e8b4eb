/*
 * Lists message channels, showing each peer's avatar, name, latest message, its time and an unread
 * badge, with a divider between rows. Tap and long-press listeners are attached once, when a
 * holder is created, and take the adapter and holder. Binding reads the channel at the holder's
 * current adapter position. The MessageActionListener interface declared here is the type of the
 * listener field.
 */
package app.feed.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemUserMessagesBinding
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.MessagesChannel
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MessagesAdapter(
    val context: Context,
    @JvmField var messages: List<MessagesChannel>,
    @JvmField val listener: MessageActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * binding is a plain constructor parameter, so only the views cached here and the listeners
     * set in init outlive construction.
     */
    inner class MessageViewHolder(binding: ItemUserMessagesBinding) : RecyclerView.ViewHolder(binding.root) {

        val avatarView: CircleImageView = binding.ivUserImage
        val nameView: TextView = binding.tvUserName
        val messageView: TextView = binding.tvMessage
        val timeView: TextView = binding.tvTime
        val countView: TextView = binding.tvmessageCount
        val divider: View = binding.viewLine

        /**
         * Setting listeners here rather than in onBindViewHolder attaches them once per holder
         * instead of on every rebind.
         */
        init {
            binding.root.setOnClickListener(ItemTapListener(this@MessagesAdapter, this))
            binding.root.setOnLongClickListener(ItemLongClickListener(this@MessagesAdapter,this))
        }
    }

    interface MessageActionListener {
        fun onMessageClick(position: Int, messages: MessagesChannel)
        fun onMessageLongClick(messages: MessagesChannel, position: Int)

    }

    //region-------------Overridden methods------------------------------------
    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =  ItemUserMessagesBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageViewHolder(binding)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NO_POSITION is -1, so a holder not currently bound to a position is left unfilled.
        if (holder.bindingAdapterPosition >= 0) {
            if (holder is MessageViewHolder) {
                val currentPosition = holder.bindingAdapterPosition
                // orEmpty treats a null thumbnail like an empty one, so both load the bundled
                // profile drawable.
                if (messages[currentPosition].userProfileThumb.orEmpty().isNotEmpty()) {
                    holder.avatarView.load(
                        messages[currentPosition].userProfileThumb
                    ) {
                        error(R.drawable.ic_profile)
                    }
                } else {
                    holder.avatarView.load(R.drawable.ic_profile) {
                        error(R.drawable.ic_profile)
                    }
                }
                holder.nameView.text =
                    (messages[currentPosition].userFirstName + " " + messages[currentPosition].userLastName).trim()
                holder.messageView.text = messages[currentPosition].messages?.message

                // Converts the server timestamp into a 12-hour clock time
                val messageCreatedAt = messages[currentPosition].messages?.messageCreatedAt
                val locale = Locale.ENGLISH
                val timeFormat = SimpleDateFormat("hh:mm a", locale)
                // Parsing and formatting both use the default time zone, so the wall-clock hour is
                // kept: 14:05:00 becomes 02:05 PM. A null or malformed timestamp throws here, is
                // logged, and is replaced by 0L, so the row still gets a time instead of crashing.
                val timeInMillis = try {
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).parse(messageCreatedAt)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    calendar.timeInMillis
                } catch (e: Exception) {
                    Log.d("Error", "ErrorOnDateConversation")
                    0L
                }
                holder.timeView.text = timeFormat.format(Date(timeInMillis))

                // A counter of zero hides the badge; any other value is shown as its number.
                if (messages[currentPosition].unreadMessageCounter == 0) {
                    holder.countView.visibility = View.GONE
                } else {
                    holder.countView.visibility = View.VISIBLE
                    holder.countView.text =
                        messages[currentPosition].unreadMessageCounter.toString()
                }

                // The last row has no divider. With 5 channels, position 4 hides it and positions
                // 0 to 3 show it.
                if (holder.bindingAdapterPosition == messages.size - 1) {
                    holder.divider.visibility = View.GONE
                } else {
                    holder.divider.visibility = View.VISIBLE
                }
            }
        }
    }
    //endregion
}
