/*
 * Runs a one-to-one chat screen: it inflates the layout, checks that every view exists, and wraps
 * them in an ActivityChatBinding. onCreate fills the shared channel from the launching intent's
 * extras and shows the other user's name, photo and country. It sets up a reversed message list,
 * requests the channel's messages only when a channel id is known, and observes the view model's
 * messages. onClick checks the typed text, sends it through the view model and drives the send
 * button, the progress bar and touch blocking from each APIResult state. After a successful send,
 * the channel id and list position go back to the caller as the activity result.
 */
package com.dratevan.ui.screen.messages

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.databinding.ActivityChatBinding
import app.feed.adapter.MessageAdapter
import app.messages.callbacks.ChatMessagesObserver
import app.messages.callbacks.ChatReadHandler
import app.viewmodel.MessagesViewModel
import coil.load
import coil.transform.RoundedCornersTransformation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.MessagesChannel
import com.dratevan.data.entity.User
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// TODO refactoring
class ChatActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in onCreate before any other member reads it; bindUserInfo and onClick both depend on
     * it.
     */
    lateinit var binding: ActivityChatBinding
    lateinit var chatViewModel: MessagesViewModel
    lateinit var messagesAdapter: MessageAdapter
    /**
     * Shared state of the screen: onCreate fills it from the extras, bindUserInfo shows it, and
     * onClick sends to its userId and channelId.
     */
    var channel = MessagesChannel()
    /**
     * List position handed in by the caller and returned unchanged with a successful send; it is 0
     * when the extra is missing.
     */
    var position: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the root can be handed straight to setContentView through the
        // binding.
        val rootView = layoutInflater.inflate(R.layout.activity_chat, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup goes through requireView, so a layout without one of these ids fails here
        // rather than on a later null view.
        val appBarChat = requireView<AppBarLayout>(R.id.appBarChat)
        val etEnterMessage = requireView<EditText>(R.id.etEnterMessage)
        val ivBack = requireView<ImageView>(R.id.ivBack)
        val ivSend = requireView<ImageView>(R.id.ivSend)
        val ivUserProfileImage = requireView<ImageView>(R.id.ivUserProfileImage)
        val pbChat = requireView<ProgressBar>(R.id.pbChat)
        val pbSendButton = requireView<ProgressBar>(R.id.pbSendButton)
        val rvChat = requireView<RecyclerView>(R.id.rvChat)
        val toolBarHome = requireView<Toolbar>(R.id.toolBarHome)
        val tvChatTime = requireView<TextView>(R.id.tvChatTime)
        val tvLocation = requireView<TextView>(R.id.tvLocation)
        val tvUserName = requireView<TextView>(R.id.tvUserName)
        val viewLine = requireView<View>(R.id.viewLine)
        // The arguments follow the binding constructor's parameter order; the root must be a
        // ConstraintLayout or the cast throws.
        binding = ActivityChatBinding(
            rootView as ConstraintLayout, appBarChat, etEnterMessage, ivBack, ivSend,
            ivUserProfileImage, pbChat, pbSendButton, rvChat, toolBarHome, tvChatTime,
            tvLocation, tvUserName, viewLine
        )
        setContentView(binding.root)
        chatViewModel = ViewModelProvider(this).get(MessagesViewModel::class.java)
        getSharedPreferences("Dratevan", MODE_PRIVATE).edit().apply()
        intent?.apply {
            // Reads a bare channel id first (default 0); any of the three person extras below
            // overwrites it.
            val id = intent.getIntExtra("channelId", 0)
            channel.channelId = id
        }

        intent?.apply {
            // The User, Follower and Following extras are read in that order; each one present
            // overwrites the channel fields and calls bindUserInfo, so the last one present wins.
            val userChat: User? = this.getParcelableExtra("userChat")
            userChat?.let {
                channel.channelId = userChat.messageChannelId
                channel.userFirstName = userChat.firstName
                channel.userLastName = userChat.lastName
                channel.userProfileThumb = userChat.userProfileThumb
                channel.userCountry = userChat.country
                channel.userId = userChat.id
                bindUserInfo()
            }

        }
        intent?.apply {
            val followerChat: Follower? = this.getParcelableExtra("followerChat")
            followerChat?.let {
                channel.channelId = followerChat.messageChannelId
                channel.userFirstName = followerChat.firstName
                channel.userLastName = followerChat.lastName
                channel.userProfileThumb = followerChat.userProfileThumb
                channel.userCountry = followerChat.country
                // Follower and Following supply userId, while User supplies id; all of them end up
                // in channel.userId, the recipient for sendMessage.
                channel.userId = followerChat.userId
                bindUserInfo()
            }

        }
        intent?.apply {
            val followingChat: Following? = this.getParcelableExtra("followingChat")
            followingChat?.let {
                channel.channelId = followingChat.messageChannelId
                channel.userFirstName = followingChat.firstName
                channel.userLastName = followingChat.lastName
                channel.userProfileThumb = followingChat.userProfileThumb
                channel.userCountry = followingChat.country
                channel.userId = followingChat.userId
                bindUserInfo()
            }

        }

        intent?.apply {
            // Missing extra gives 0, not null, so the result intent always carries a position.
            position = this.getIntExtra("position", 0)
        }

        binding.rvChat.apply {
            val myLayoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.VERTICAL, false)
            // With reverseLayout the first adapter item sits at the bottom, next to the input
            // field.
            myLayoutManager.reverseLayout = true
            layoutManager = myLayoutManager
            // Created only after the extras are read, so the adapter receives the other user's
            // thumbnail, or an empty string if there is none.
            messagesAdapter = MessageAdapter(arrayListOf(), this@ChatActivity, channel.userProfileThumb.orEmpty())
            adapter = messagesAdapter
        }

        /**
         * Load chat messages
         */
        if (channel.channelId > 0) {
            // Messages are requested only for a positive id; with id 0 nothing is loaded until a
            // send succeeds.
            chatViewModel.getMessagesForChannelId(channel.channelId, ChatReadHandler(this, channel.channelId))

        } else {
            "chat_message : " + channel.channelId
        }

        chatViewModel.apply {
            // The observer gets the activity, so it reacts to message list changes for as long as
            // the activity is alive.
            messages.observe(this@ChatActivity, ChatMessagesObserver(this@ChatActivity))
        }


        binding.apply {
            // Both buttons go to onClick, which tells them apart by comparing views.
            ivSend.setOnClickListener(this@ChatActivity)
            ivBack.setOnClickListener(this@ChatActivity)
        }


    }

    fun bindUserInfo() {
        // The time row is shown only when the channel has a non-empty date string.
        if (channel.date.orEmpty().isNotEmpty()) {

            binding.tvChatTime.visibility = View.VISIBLE
            var timeToDisplayResult: Long = 0

            try {
                val sdf: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                // Parses day/month/year text; text in any other shape throws and falls into the
                // catch.
                val date1 = sdf.parse(channel.date)
                val calendar = Calendar.getInstance()
                calendar.time = date1
                timeToDisplayResult = calendar.timeInMillis
            } catch (p: Exception) {
                Log.d("Error", "ErrorOnDateConversation")
                // After a failed parse the value is 0, so the row shows the epoch date formatted
                // below instead of being hidden.
                timeToDisplayResult = 0
            }
            // Formats the parsed time again as an abbreviated English month, then day and year, in
            // the device's default time zone.
            val timeToDisplay =
                SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(timeToDisplayResult))


            binding.tvChatTime.text = timeToDisplay.toString()
        } else {
            binding.tvChatTime.visibility = View.GONE

        }
        if (channel.userProfileThumb.orEmpty().isNotEmpty()) {
            // Coil loads the remote thumbnail with the profile icon as placeholder; both branches
            // round every corner by 80 pixels.
            binding.ivUserProfileImage.load(channel.userProfileThumb) {
                placeholder(R.drawable.ic_profile)
                transformations(RoundedCornersTransformation(80f, 80f, 80f, 80f))
            }
        } else {
            binding.ivUserProfileImage.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
                transformations(RoundedCornersTransformation(80f, 80f, 80f, 80f))
            }
        }
        // trim removes the joining space when one of the two names is empty.
        binding.tvUserName.text = (channel.userFirstName + " " + channel.userLastName).trim()
        // A null or empty country leaves the location text blank instead of showing a stale value.
        if (channel.userCountry == null || channel.userCountry!!.isEmpty()) {
            binding.tvLocation.text = ""
        } else {
            binding.tvLocation.text = channel.userCountry

        }
    }


    override fun onClick(v: View?) {
        if (v == binding.ivBack) {
            super.onBackPressed()
            finish()
        } else if (v == binding.ivSend) {
            var isSubmit = false
            // Blank text, or text that is only whitespace, shows the red error snackbar and puts
            // the focus back in the input.
            if (binding.etEnterMessage.text.toString().trim().length == 0) {
                val snack = Snackbar.make(binding.root, getString(R.string.type_message_error), Snackbar.LENGTH_LONG)
                val snackText = snack.view.findViewById<TextView>(R.id.snackbar_text)
                // Zero padding and up to three lines let the longer error text fit inside the red
                // snackbar.
                snack.view.setPadding(0, 0, 0, 0)
                snackText.maxLines = 3
                val errorColor =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                snack.view.backgroundTintList = errorColor
                snack.show()
                binding.etEnterMessage.requestFocus()


            } else if (binding.etEnterMessage.text.toString().trim().length > resources.getInteger(R.integer.message_min_length)) {
                // Text longer than the integer resource message_min_length shows the
                // message_max_length error instead of sending.
                val snack = Snackbar.make(binding.root, getString(R.string.message_max_length), Snackbar.LENGTH_LONG)
                val snackText = snack.view.findViewById<TextView>(R.id.snackbar_text)
                snack.view.setPadding(0, 0, 0, 0)
                snackText.maxLines = 3
                val errorColor =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                snack.view.backgroundTintList = errorColor
                snack.show()
                binding.etEnterMessage.requestFocus()
            } else {
                isSubmit = true
            }


            if (isSubmit) {
                // The trimmed text goes to channel.userId with the current channel id; the
                // callback may run several times, once for each result state.
                chatViewModel.sendMessage(
                        channel.userId, binding.etEnterMessage.text.toString().trim(), channel.channelId
                ) {
                    when (it) {
                        is APIResult.Failure -> {
                            // On failure the button comes back and touches are allowed again, so
                            // the user can retry; the typed text stays in the field.
                            binding.apply {
                                pbSendButton.visibility = View.GONE
                                ivSend.visibility = View.VISIBLE
                            }
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        }
                        is APIResult.Success -> {
                            // Takes the id the view model now holds for the selected channel, so
                            // later sends and the result intent use it even if this screen started
                            // with id 0.
                            channel.channelId = chatViewModel.selectedChannel.value!!.channelId
                            binding.apply {
                                // The input is cleared only on success.
                                etEnterMessage.setText("")
                                pbSendButton.visibility = View.GONE
                                ivSend.visibility = View.VISIBLE
                                val returnIntent = Intent()
                                returnIntent.putExtra("channelId", chatViewModel.selectedChannel.value!!.channelId)
                                returnIntent.putExtra("position", position)
                                // Setting the result on every success means the caller gets the
                                // latest channel id and the original position when this screen
                                // closes.
                                setResult(AppCompatActivity.RESULT_OK, returnIntent)
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            }
                        }
                        is APIResult.InProgress -> {
                            // InProgress blocks all touches on the window and swaps the send icon
                            // for the spinner; Failure and Success both clear the flag.
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            binding.pbSendButton.visibility = View.VISIBLE
                            binding.ivSend.visibility = View.GONE
                        }
                    }

                }
            }

        }
    }

    /**
     * The system back action closes the activity the same way the toolbar back icon does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
