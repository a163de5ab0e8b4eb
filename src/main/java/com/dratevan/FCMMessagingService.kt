/*
 * Turns incoming Firebase data messages into system notifications and stores refreshed FCM tokens
 * in shared preferences. onMessageReceived reads the payload, lets the "type" field choose a
 * notification channel and a target screen, and fills that screen's Intent with the payload
 * values. It then wraps the Intent in a PendingIntent, builds the notification, creates the
 * channel on Android O and later, and posts it. The intent, channelId and channelName fields carry
 * the chosen branch's values to the posting steps and are overwritten on every message.
 */
package com.dratevan

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import app.common.Callback
import app.data.repository.AccountRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dratevan.ui.screen.home.PostDetailsActivity
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import kotlin.random.Random

class FCMMessagingService : FirebaseMessagingService() {

    var intent: Intent? = null
    var channelId: String = ""
    var channelName: String = ""

    companion object {
        var notificationHelper: Callback? = null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the data payload is read; a message whose data map is empty produces no
        // notification here.
        if (remoteMessage.data.isNotEmpty()) {
            val accountRepository = AccountRepository(applicationContext)
            // When the user has turned notifications off in the account preferences, the message
            // is dropped with nothing shown.
            if (accountRepository.prefs.isNotificationEnabled()) {
                val title = remoteMessage.data["title"]
                val message = remoteMessage.data["message"]
                // A missing "type" becomes the string "null", which no branch matches, so the else
                // branch returns early.
                val type = remoteMessage.data["type"].toString()
                // Every type needs all four keys as decimal integer strings, even those whose
                // screens do not use them; a missing key fails the cast and a non-numeric value
                // throws NumberFormatException, both before any notification is built.
                val id = (remoteMessage.data["userId"] as String).toInt()
                val postId = (remoteMessage.data["postId"] as String).toInt()
                val messageChannelId = (remoteMessage.data["messageChannelId"] as String).toInt()
                val unreadNotificationCounter = (remoteMessage.data["unreadNotificationCounter"] as String).toInt()
                Log.d("type", type)
                when (type) {
                    "like" -> {
                        channelId = resources.getString(R.string.channel_id_like)
                        channelName = resources.getString(R.string.channel_name_like)
                        intent = Intent(this, PostDetailsActivity::class.java)
                        // CLEAR_TOP means that if the target activity is already in the task, the
                        // activities above it are removed instead of another copy being stacked.
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        // The like, tagged and message branches put messageChannelId under the
                        // extra key "channelId", while the other branches use "messageChannelId",
                        // so a receiver must read the key its type uses.
                        intent!!.putExtra("channelId", messageChannelId)
                    }
                    "comment" -> {
                        channelId = resources.getString(R.string.channel_id_comment)
                        channelName = resources.getString(R.string.channel_name_comment)
                        intent = Intent(this, PostDetailsActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("messageChannelId", messageChannelId)
                    }
                    "mentioned" -> {
                        channelId = resources.getString(R.string.channel_id_mention)
                        channelName = resources.getString(R.string.channel_name_mention)
                        intent = Intent(this, PostDetailsActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("messageChannelId", messageChannelId)
                    }
                    "tagged" -> {
                        channelId = resources.getString(R.string.channel_id_tagged)
                        channelName = resources.getString(R.string.channel_id_tagged)
                        intent = Intent(this, PostDetailsActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("channelId", messageChannelId)
                    }
                    "message" -> {
                        channelId = resources.getString(R.string.channel_id_message)
                        channelName = resources.getString(R.string.channel_name_messages)
                        // Message notifications open the chat screen rather than a post.
                        intent = Intent(this, ChatActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("channelId", messageChannelId)
                    }
                    "follow" -> {
                        channelId = resources.getString(R.string.channel_id_follow)
                        channelName = resources.getString(R.string.channel_name_follow)
                        // Follow notifications open the sender's profile, whose user comes from
                        // the "id" extra.
                        intent = Intent(this, OtherUserProfileActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("messageChannelId", messageChannelId)
                    }
                    "reply" -> {
                        channelId = resources.getString(R.string.channel_id_replay)
                        channelName = resources.getString(R.string.channel_name_replay)
                        intent = Intent(this, PostDetailsActivity::class.java)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent!!.putExtra("title", title)
                        intent!!.putExtra("message", message)
                        intent!!.putExtra("type", type)
                        intent!!.putExtra("id", id)
                        intent!!.putExtra("postId", postId)
                        intent!!.putExtra("messageChannelId", messageChannelId)
                    }
                    else -> return
                }
                // nextInt(8999) returns 0 to 8998, so the value runs from 1000 to 9998. It serves
                // as both request code and notification id, so two messages get separate
                // notifications and PendingIntents unless the same number is drawn twice; a repeat
                // replaces the older notification and, through FLAG_UPDATE_CURRENT, its extras.
                val random = Random.nextInt(8999) + 1000
                // FLAG_IMMUTABLE is required when targeting Android 12 or later, where every
                // PendingIntent must declare its mutability.
                val pendingIntent = PendingIntent.getActivity(this, random /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE))
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                notificationBuilder.apply {
                    setSmallIcon(R.mipmap.ic_launcher_foreground)
                    // The title shown is a fixed resource string; the payload title goes only into
                    // the Intent extras.
                    setContentTitle(resources.getString(R.string.notification_content_title))
                    // The message is rendered as HTML; a missing message turns into the literal
                    // text "null".
                    setContentText(Html.fromHtml(message.toString()))
                    setAutoCancel(true)
                    setSound(defaultSoundUri)
                    // Priority and default vibration apply only before Android O; from O onward
                    // the channel's importance decides.
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    // The payload's unread counter becomes the badge count on launchers that
                    // display it.
                    setNumber(unreadNotificationCounter)
                    setContentIntent(pendingIntent)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    // Creating a channel whose id already exists does not change its importance,
                    // so IMPORTANCE_HIGH takes effect only the first time each channel is made.
                    val channel = NotificationChannel(channelId, channelName, importance)
                    channel.setShowBadge(true)
                    notificationManager.createNotificationChannel(channel)
                }
                notificationManager.notify(random, notificationBuilder.build())
            }
        }
    }

    /**
     * The token is stored under "deviceToken" in the "Dratevan" preferences. commit writes it
     * synchronously before the callback returns.
     */
    override fun onNewToken(token: String) {
        // Only the token's local storage happens here; no request is sent anywhere.
        val sharedPreferences = applicationContext.getSharedPreferences("Dratevan", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.apply()
        val deviceToken = token
        editor.putString("deviceToken", deviceToken)
        // commit's boolean result is ignored, so a failed write is neither retried nor logged.
        editor.commit()
    }
}
