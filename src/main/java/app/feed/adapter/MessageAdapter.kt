/*
 * Renders a chat thread as two kinds of bubble. Messages whose userId equals the signed-in user's
 * id from PreferenceStore use the right-side layout, and all others use the left-side one.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder repeats the same id test, so each cast meets the holder that was created for
 * it. Each row gets its text, an avatar loaded with Coil, and a clock time reformatted from the
 * stored timestamp string.
 */
package app.feed.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.databinding.ItemChatLeftBinding
import app.databinding.ItemChatRightBinding
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.Message
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MessageAdapter(
    @JvmField var messages: ArrayList<Message>,
    val context: Context,
    @JvmField var userProfile: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Supplies the signed-in user's id and profile image on every bind.
     */
    private val session = PreferenceStore(context)

    /**
     * Type 1 marks the user's own messages; getItemViewType returns 0 for the rest, and
     * onCreateViewHolder sends those to the left layout.
     */
    private var ownViewType = 1

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (messages[position].userId == session.userId) ownViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A drawable resource id, used as the avatar whenever no image link is available.
        var profileLink = R.drawable.ic_profile
        val time: Long
        if (messages[holder.bindingAdapterPosition].userId == session.userId) {
            (holder as MessageAdapter.RightViewHolder).messageText.text =
                messages[holder.bindingAdapterPosition].message
            // The user's own avatar comes from the session, not from userProfile, which serves
            // only the left-side rows.
            if (session.profileImage.isNullOrEmpty()) {
                holder.avatar.load(profileLink) {
                    placeholder(R.drawable.ic_profile)
                }
            } else {
                holder.avatar.load(session.profileImage) {
                    placeholder(R.drawable.ic_profile)
                }
            }

            val createdDate = messages[holder.bindingAdapterPosition].messageCreatedAt
            // Parses with "yyyy-MM-dd HH:mm:ss" and shows 12-hour time, so a stored time part of
            // 14:05:00 displays as "02:05 PM". Both formats use the device's default time zone, so
            // the shown hour and minute match the stored ones.
            val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            time = try {
                val mydate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdDate)
                val cal = Calendar.getInstance()
                cal.time = mydate
                cal.timeInMillis

            } catch (e: Exception) {
                Log.d("Error", "ErrorOnDateConversation")
                // A failed parse yields 0, which still formats, so the row shows the epoch's clock
                // time in the local zone instead of throwing.
                0L
            }


            holder.timeText.text = sdf.format(Date(time))

        } else {
            (holder as MessageAdapter.LeftViewHolder).messageText.text =
                messages[holder.bindingAdapterPosition].message

            // userProfile is a single link shared by all left-side rows, so every incoming message
            // shows the same avatar.
            if (userProfile.isNotEmpty()) {
                holder.avatar.load(userProfile) {
                    placeholder(R.drawable.ic_profile)
                }
            } else {
                holder.avatar.load(profileLink) {
                    placeholder(R.drawable.ic_profile)
                }
            }

            val createdDate = messages[holder.bindingAdapterPosition].messageCreatedAt
            val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            time = try {
                val mydate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdDate)
                val cal = Calendar.getInstance()
                cal.time = mydate
                cal.timeInMillis
            } catch (e: Exception) {
                Log.d("Error", "ErrorOnDateConversation")
                0L
            }

            holder.timeText.text = sdf.format(Date(time))

        }
    }

    /**
     * Any type other than ownViewType, including 0, gets the left layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ownViewType -> {
                val binding = ItemChatRightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RightViewHolder(binding)

            }

            else -> {
                val binding = ItemChatLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LeftViewHolder(binding)
            }
        }
    }

    inner class LeftViewHolder(binding: ItemChatLeftBinding)  : RecyclerView.ViewHolder(binding.root) {
        val avatar = binding.ivProfileImageLeft
        val messageText = binding.tvMessageLeft
        val timeText = binding.tvTimeLeft
    }

    inner class RightViewHolder(binding: ItemChatRightBinding) : RecyclerView.ViewHolder(binding.root) {
        val avatar = binding.ivProfileImageRight
        val messageText = binding.tvMessageRight
        val timeText = binding.tvTimeRight
    }
}
