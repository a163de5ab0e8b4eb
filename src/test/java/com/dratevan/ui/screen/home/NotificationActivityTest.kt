/*
 * Checks that four actions by one user each show up as a notification for another user, and where
 * each notification leads. Bea creates a post; Ann then likes it, comments on it, follows Bea and
 * messages her, all through repositories and fixtures rather than the UI. Switching back to Bea
 * and opening NotificationActivity should list all four, unread. Clicking each row opens a chat, a
 * profile or the post. Afterwards every notification must read as read.
 */
package com.dratevan.ui.screen.home

import app.data.repository.MessagesRepository
import app.data.repository.PostRepository
import com.dratevan.data.entity.APIResult
import com.dratevan.testing.Fixtures.call
import com.dratevan.testing.Fixtures.createPost
import com.dratevan.testing.Fixtures.follow
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.context
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What one user does to another's post and profile shows in the other's notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    @Test
    fun aLikeACommentAFollowAndAMessageEachNotifyTheOtherUser() {
        val bea = signUp("Bea")
        val postId = createPost("Pier", description = "At sunset")

        val ann = signUp("Ann")
        // A signUp makes Ann the current user, so these calls are made as Ann; each passes the
        // callback supplied by Fixtures.call.
        call<APIResult<String>> { PostRepository(context).postLikeUnlike(postId, true, it) }
        call<APIResult<*>> { PostRepository(context).addUpdateComment(postId, 0, 0, "Lovely", it) }
        follow(bea.user.id)
        call<APIResult<*>> { MessagesRepository(context).sendMessages(bea.user.id, "Hello", 0, it) }

        use(bea)
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        TestSupport.awaitUntil { screen.adapter.notifications.size == 4 }
        // The list is expected newest first, the reverse of the order in which Ann acted.
        assertEquals(listOf("message", "follow", "comment", "like"), screen.adapter.notifications.map { it.type })
        assertTrue(screen.adapter.notifications.all { it.isRead == 0 })

        // Rows are clicked in list order and each started intent is recorded, so opened[i] matches
        // the type at position i.
        val opened = (0..3).map { position ->
            TestSupport.row(screen.binding.rvNotification, position).itemView.performClick()
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(ChatActivity::class.java.name, opened[0].component!!.className)
        // The message notification opens the chat with a positive channel id.
        assertTrue(opened[0].getIntExtra("channelId", 0) > 0)
        assertEquals(OtherUserProfileActivity::class.java.name, opened[1].component!!.className)
        assertEquals(ann.user.id, opened[1].getIntExtra("id", 0))
        // The comment and the like notifications both open the same post's details screen.
        opened.drop(2).forEach {
            assertEquals(PostDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(postId, it.getIntExtra("postId", 0))
        }
        // Marking as read happens after the clicks and asynchronously, hence the wait.
        TestSupport.awaitUntil { screen.adapter.notifications.all { it.isRead == 1 } }
    }
}
