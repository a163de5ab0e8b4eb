package com.dratevan.start

import android.app.NotificationManager
import android.content.Context
import com.dratevan.FCMMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a push: hands FCMMessagingService a data message, as Firebase would, and
 * prints the notification it posts and the screen its tap opens. The type comes from the system
 * property push.type (like, comment, mentioned, tagged, reply, follow or message).
 */
@RunWith(RobolectricTestRunner::class)
class PushExample {
    @Test
    fun deliver() {
        val type = System.getProperty("push.type", "message")
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").setData(
            mapOf(
                "title" to "Dratevan", "message" to "<b>Ana</b> sent you a $type.", "type" to type,
                "userId" to "2", "postId" to "1", "messageChannelId" to "1",
                "unreadNotificationCounter" to "1"
            )
        ).build()
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onMessageReceived(message)

        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        if (posted.isEmpty()) {
            println("push $type: no notification (notifications are off)")
        }
        posted.forEach {
            val tap = shadowOf(it.contentIntent).savedIntent
            println("push $type: notification on channel ${it.channelId}: " +
                    "${it.extras.getCharSequence("android.title")} / ${it.extras.getCharSequence("android.text")}")
            println("push $type: a tap opens ${tap.component?.className} with ${tap.extras}")
        }
    }
}
