/*
 * Delivers data pushes straight to FCMMessagingService and reads back what it posted through the
 * shadowed NotificationManager. push builds a fresh service for each message with fixed ids: user
 * 7, post 11, channel 5 and counter 3. setNotifications writes the stored notification switches
 * first. The tests cover three cases: each known type's channel and tap target, every push
 * suppressed by the settings, and an unknown type.
 */
package com.dratevan

import android.app.NotificationManager
import android.content.Context
import app.data.prefs.PreferenceStore
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.home.PostDetailsActivity
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A data push becomes a notification on its type's channel that opens the matching screen. */
@RunWith(RobolectricTestRunner::class)
class FCMMessagingServiceTest {
    @get:Rule
    val fresh = TestSupport.Fresh()

    private val context: Context = TestSupport.context
    /**
     * One manager serves the whole test class, so notifications from earlier pushes in a test stay
     * there until cancelled.
     */
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(type: String) {
        // Each push creates a new service instance, so nothing carries over between pushes inside
        // the service.
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf(
                    "title" to "Dratevan", "message" to "<b>Ana</b> $type", "type" to type,
                    "userId" to "7", "postId" to "11", "messageChannelId" to "5",
                    "unreadNotificationCounter" to "3"
                )
            ).build()
        )
    }

    /**
     * All three settings get the same value; 1 turns them on and 0 turns them off.
     */
    private fun setNotifications(on: Int) {
        PreferenceStore(context).apply {
            commentNotificationSetting = on
            likeNotificationSetting = on
            shareNotificationSetting = on
        }
    }

    @Test
    fun eachTypeIsPostedOnItsChannelAndOpensItsScreen() {
        setNotifications(1)
        val targets = mapOf(
            "like" to Pair(R.string.channel_id_like, PostDetailsActivity::class.java),
            "comment" to Pair(R.string.channel_id_comment, PostDetailsActivity::class.java),
            "mentioned" to Pair(R.string.channel_id_mention, PostDetailsActivity::class.java),
            "tagged" to Pair(R.string.channel_id_tagged, PostDetailsActivity::class.java),
            "reply" to Pair(R.string.channel_id_replay, PostDetailsActivity::class.java),
            "follow" to Pair(R.string.channel_id_follow, OtherUserProfileActivity::class.java),
            "message" to Pair(R.string.channel_id_message, ChatActivity::class.java)
        )
        // mapOf keeps insertion order, so the types are pushed in the listed order and "message"
        // comes last.
        targets.forEach { (type, target) ->
            manager.cancelAll()
            push(type)
            // The manager is cleared before each push, so single() fails if a push posts nothing
            // or more than one notification.
            val posted = shadowOf(manager).allNotifications.single()
            assertEquals(context.getString(target.first), posted.channelId)
            // The notification count comes from unreadNotificationCounter "3".
            assertEquals(3, posted.number)
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(target.second.name, tap.component!!.className)
            assertEquals(type, tap.getStringExtra("type"))
            // The tap intent carries userId 7 as the int extra "id" and postId 11, for every type.
            assertEquals(7, tap.getIntExtra("id", 0))
            assertEquals(11, tap.getIntExtra("postId", 0))
        }
        // the last one pushed was the message: its tap opens the chat of channel 5
        val chatTap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(5, chatTap.getIntExtra("channelId", 0))
    }

    @Test
    fun nothingIsPostedWhileBothSwitchesAreOff() {
        setNotifications(0)
        // no screen changes the share setting, and the server starts it on
        PreferenceStore(context).shareNotificationSetting = 1
        // With comment and like off and share on, neither a like nor a message may post.
        push("like")
        push("message")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aPushOfAnUnknownTypePostsNothing() {
        setNotifications(1)
        // "share" is not one of the seven types checked above.
        push("share")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
