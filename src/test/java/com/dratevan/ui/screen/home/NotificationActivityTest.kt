package com.dratevan.ui.screen.home

import app.data.repository.MessagesRepository
import app.data.repository.PostRepository
import app.data.repository.UserProfileRepository
import com.dratevan.data.entity.APIResult2
import com.dratevan.data.entity.Post
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.Sessions
import com.dratevan.ui.screen.Sessions.result
import com.dratevan.ui.screen.Sessions.use
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J36: what one user does to another's post and profile shows in the other's notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    @Test
    fun aLikeACommentAFollowAndAMessageEachNotifyTheOtherUser() {
        val context = Sessions.context
        val bea = Sessions.signUp("Bea")
        var postId: Int? = null
        val post = Post().apply { postMediaType = "text"; privacyType = "public" }
        CoroutineScope(Dispatchers.Main).launch {
            PostRepository(context).addEditPost(post, "Pier", "At sunset") {
                if (it is APIResult2.Success) postId = it.data.toInt()
            }
        }
        TestSupport.awaitUntil { postId != null }

        val ann = Sessions.signUp("Ann")
        result<String> { PostRepository(context).postLikeUnlike(postId!!, true, it) }
        result { PostRepository(context).addUpdateComment(postId!!, 0, 0, "Lovely", it) }
        result<String> { UserProfileRepository(context).followUnfollowUser(1, bea.user.id, it) }
        result { MessagesRepository(context).sendMessages(bea.user.id, "Hello", 0, it) }

        use(bea)
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        TestSupport.awaitUntil { screen.adapter.notifications.size == 4 }
        assertEquals(listOf("message", "follow", "comment", "like"), screen.adapter.notifications.map { it.type })
        assertTrue(screen.adapter.notifications.all { it.isRead == 0 })

        val opened = (0..3).map { position ->
            screen.binding.rvNotification.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(ChatActivity::class.java.name, opened[0].component!!.className)
        assertTrue(opened[0].getIntExtra("channelId", 0) > 0)
        assertEquals(OtherUserProfileActivity::class.java.name, opened[1].component!!.className)
        assertEquals(ann.user.id, opened[1].getIntExtra("id", 0))
        opened.drop(2).forEach {
            assertEquals(PostDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(postId, it.getIntExtra("postId", 0))
        }
        TestSupport.awaitUntil { screen.adapter.notifications.all { it.isRead == 1 } }
    }
}
