/*
 * Opens PostDetailsActivity for posts made through the fixtures and checks how each media type is
 * shown, the full-screen image and video screens, comments and replies, liking, following,
 * deleting, and the video ad. The open helper passes the post id and video play counter as extras,
 * then waits until the layout is shown and the view model scope has no running child jobs. Comment
 * and reply rows are reached through CommentAdapter and its nested ReplyAdapter holders.
 * Assertions compare the screen with the server copy of the post from serverPost, and with the
 * result codes the activity sets.
 */
package com.dratevan.ui.screen.home

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import app.data.repository.PostRepository
import app.feed.adapter.CommentAdapter
import app.feed.adapter.ReplyAdapter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.createPost
import com.dratevan.testing.Fixtures.serverPost
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.chooseFromMenu
import com.dratevan.testing.TestSupport.confirm
import com.dratevan.testing.TestSupport.context
import com.dratevan.ui.screen.other.MediaActivity
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A post opened from a list, its comments and replies, and its media screens. */
@RunWith(RobolectricTestRunner::class)
class PostDetailsActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    /**
     * These are the comments stored on the server, not those shown on screen. The non-null
     * assertion throws if the post has been deleted.
     */
    private fun serverComments(postId: Int): List<Comment> = serverPost(postId)!!.commentList

    /** Comments (a reply where the parent is given) as the signed-in user; returns the new one's id. */
    private fun comment(postId: Int, text: String, parentId: Int = 0): Int =
        (Fixtures.call<APIResult<Comment>> { PostRepository(context).addUpdateComment(postId, 0, parentId, text, it) }
            as APIResult.Success).data.id

    /**
     * The play counter defaults to 0; only the ad test passes a higher value.
     */
    private fun open(postId: Int, videoPlayCounter: Int = 0): PostDetailsActivity {
        val activity = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(context, PostDetailsActivity::class.java).putExtra("postId", postId)
                .putExtra("videoPlayCounter", videoPlayCounter)).setup().get()
        // the post, then its comments fetched once more: both calls over
        TestSupport.awaitUntil {
            // A job leaves children once it completes, so none() is true only when no coroutine
            // launched in the scope is still running.
            activity.binding.layoutPostDetail.visibility == View.VISIBLE &&
                activity.viewModel.scope.coroutineContext[Job]!!.children.none()
        }
        return activity
    }

    private fun awaitSnackbar(activity: PostDetailsActivity, message: Int) =
        TestSupport.awaitSnackbar(activity, activity.getString(message))

    /**
     * The cast assumes the position holds a comment row.
     */
    private fun commentRow(activity: PostDetailsActivity, position: Int = 0) =
        TestSupport.row(activity.binding.rvPDComments, position) as CommentAdapter.CommentViewHolder

    /**
     * Always takes the first reply of the first comment.
     */
    private fun replyRow(activity: PostDetailsActivity) =
        TestSupport.row(commentRow(activity).repliesList, 0) as ReplyAdapter.ReplyViewHolder

    @Test
    fun showsEachPostByItsMediaType() {
        signUp("Ivo")
        // The 90-character description is expected to be cut short and end with the read-more
        // text, and an image post hides the audio player.
        with(open(createPost("A image post", "image", "png", "d".repeat(90))).binding) {
            assertEquals("A image post", tvPDTitle.text.toString())
            assertEquals("Ivo Lee", tvPDUserName.text.toString())
            assertTrue(tvPDDescription.text.endsWith(context.getString(R.string.read_more)))
            assertEquals(View.VISIBLE, ivPostImage.visibility)
            assertEquals(View.GONE, exoAudio.visibility)
            assertEquals("0", tvPDLike.text.toString())
        }

        // An mp3 post shows the audio player and play button but no full-screen icon; the video
        // post below does show the icon.
        val audio = open(createPost("A mp3 post", "mp3", "mp3")).binding
        assertEquals(View.VISIBLE, audio.exoAudio.visibility)
        assertEquals(View.VISIBLE, audio.ivPostAudioPlayPause.visibility)
        assertEquals(View.GONE, audio.ivFullScreenPD.visibility)

        assertEquals(View.VISIBLE, open(createPost("A video post", "video", "mp4")).binding.ivFullScreenPD.visibility)
    }

    @Test
    fun theImageAndTheVideoOpenFullScreen() {
        signUp("Mia")
        val image = open(createPost("A image post", "image", "png"))
        image.binding.ivPostImage.performClick()
        // The intent the image click started is handed to a new MediaActivity, so the viewer gets
        // the same extras.
        val viewer = Robolectric.buildActivity(MediaActivity::class.java, shadowOf(image).nextStartedActivity).setup().get()
        // The image loads asynchronously, so the test waits until a bitmap is set and then checks
        // that the progress bar is hidden.
        TestSupport.awaitUntil { viewer.binding.touchImageView.drawable is BitmapDrawable }
        assertEquals(View.GONE, viewer.binding.progressBar.visibility)
        viewer.binding.imageView.performClick()
        assertTrue(viewer.isFinishing)

        val video = open(createPost("A video post", "video", "mp4"))
        video.binding.ivFullScreenPD.performClick()
        val fullScreen = shadowOf(video).nextStartedActivity
        val player = Robolectric.buildActivity(VideoActivity::class.java, fullScreen).setup().get()
        // The player must load exactly the URL from the mediaUrl extra and start playing on its
        // own.
        assertEquals(fullScreen.getStringExtra("mediaUrl"), player.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.player.playWhenReady)
        player.onBackPressed()
        // Going back sets result code 503 and finishes the screen.
        assertEquals(503, shadowOf(player).resultCode)
        assertTrue(player.isFinishing)
    }

    @Test
    fun theMediaScreenWithoutItsUrlSaysSo() {
        // Built with no intent extras, the media screen reports the missing URL in a toast.
        Robolectric.buildActivity(MediaActivity::class.java).setup()
        assertEquals("Post media url found null", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCommentIsEditedAndRepliedTo() {
        signUp("Ana")
        val postId = createPost("A text post")
        val activity = open(postId)
        activity.binding.edtPDComment.setText("First comment")
        activity.binding.ivSendComment.performClick()
        // The send is over only once the server has one comment and the screen's counter reads
        // "1".
        TestSupport.awaitUntil { serverComments(postId).size == 1 && activity.binding.tvPDCommentCounter.text == "1" }

        // Editing goes through the row menu, and the edit box becomes visible only after the
        // choice is made.
        commentRow(activity).menuButton.performClick()
        chooseFromMenu(R.id.edit)
        TestSupport.awaitUntil { commentRow(activity).editBox.visibility == View.VISIBLE }
        commentRow(activity).editBox.setText("Edited comment")
        commentRow(activity).sendEditButton.performClick()
        TestSupport.awaitUntil { serverComments(postId)[0].comment == "Edited comment" }
        TestSupport.awaitUntil { commentRow(activity).commentText.text.toString() == "Edited comment" }
        TestSupport.awaitSnackbar(activity, "Comment updated successfully.")

        commentRow(activity).replyButton.performClick()
        TestSupport.awaitUntil { commentRow(activity).replyBox.visibility == View.VISIBLE }
        commentRow(activity).replyBox.setText("A reply")
        commentRow(activity).sendReplyButton.performClick()
        awaitSnackbar(activity, R.string.reply_added_message)
        assertEquals("A reply", serverComments(postId)[0].replyList.single().comment)
        // The counter includes replies, so one comment plus one reply reads "2".
        assertEquals("2", activity.binding.tvPDCommentCounter.text.toString())
    }

    @Test
    fun aLongCommentAndReplyAreEditedFromTheirFullText() {
        signUp("Kai")
        val postId = createPost("A text post")
        // Both texts are longer than forty characters; the edit boxes must hold the full text, not
        // a shortened display.
        val long = "A comment that runs well past the forty characters shown"
        val longReply = "A reply that also runs well past the forty characters shown"
        // The inner call creates the comment first, and its returned id becomes the reply's
        // parent.
        comment(postId, longReply, parentId = comment(postId, long))
        val activity = open(postId)

        commentRow(activity).menuButton.performClick()
        chooseFromMenu(R.id.edit)
        TestSupport.awaitUntil { commentRow(activity).editBox.visibility == View.VISIBLE }
        assertEquals(long, commentRow(activity).editBox.text.toString())

        replyRow(activity).replyMenu.performClick()
        chooseFromMenu(R.id.edit)
        TestSupport.awaitUntil { replyRow(activity).editBox.visibility == View.VISIBLE }
        assertEquals(longReply, replyRow(activity).editBox.text.toString())
    }

    @Test
    fun anEmptyCommentOrReplyIsNotSent() {
        signUp("Eda")
        val postId = createPost("A text post")
        comment(postId, "Hello")
        val activity = open(postId)
        // Send is pressed while the comment box is still empty.
        activity.binding.ivSendComment.performClick()
        awaitSnackbar(activity, R.string.err_comment_required)

        commentRow(activity).replyButton.performClick()
        TestSupport.awaitUntil { commentRow(activity).replyBox.visibility == View.VISIBLE }
        commentRow(activity).sendReplyButton.performClick()
        awaitSnackbar(activity, R.string.err_reply_required)
        // Neither empty send reached the server: only "Hello" is stored, and it has no replies.
        assertEquals(listOf("Hello"), serverComments(postId).map { it.comment })
        assertTrue(serverComments(postId)[0].replyList.isEmpty())
    }

    @Test
    fun aCommentIsLiked() {
        signUp("Lou")
        val postId = createPost("A text post")
        comment(postId, "Like me")
        val activity = open(postId)
        commentRow(activity).likeIcon.performClick()
        awaitSnackbar(activity, R.string.comment_like)
        // The server already counts the like when the snackbar shows; the row's count may lag, so
        // it gets its own wait.
        assertEquals(1, serverComments(postId)[0].totalCommentsLikes)
        TestSupport.awaitUntil { commentRow(activity).likeCount.text.toString() == "1" }
    }

    @Test
    fun aReplyThenItsCommentAreDeleted() {
        signUp("Dan")
        val postId = createPost("A text post")
        comment(postId, "A reply", parentId = comment(postId, "A comment"))
        val activity = open(postId)
        // The counter again includes the reply, so it starts at "2".
        assertEquals("2", activity.binding.tvPDCommentCounter.text.toString())

        // The reply is deleted before its parent so that each snackbar and server state can be
        // checked on its own.
        val reply = TestSupport.row(commentRow(activity).repliesList, 0) as ReplyAdapter.ReplyViewHolder
        reply.replyMenu.performClick()
        chooseFromMenu(R.id.delete)
        confirm()
        awaitSnackbar(activity, R.string.reply_delete_successfully)
        assertTrue(serverComments(postId)[0].replyList.isEmpty())

        commentRow(activity).menuButton.performClick()
        chooseFromMenu(R.id.delete)
        confirm()
        TestSupport.awaitUntil { activity.binding.tvPDCommentCounter.text == "0" }
        assertTrue(serverComments(postId).isEmpty())
        // With no comments left, the comment list is hidden.
        assertEquals(View.GONE, activity.binding.rvPDComments.visibility)
    }

    @Test
    fun likeFollowAndDeleteThePostFromItsScreen() {
        val author = signUp("Rui")
        val postId = createPost("A text post")
        // Lia becomes the current user and reads Rui's post, so the menu offers follow rather than
        // delete.
        signUp("Lia")
        val reader = open(postId)
        reader.binding.ivPDLike.performClick()
        TestSupport.awaitUntil { reader.binding.tvPDLike.text == "1" }
        assertEquals(1, serverPost(postId)!!.totalPostLikeCounter)

        reader.binding.ivPDMenu.performClick()
        chooseFromMenu(R.id.followUnfollow)
        // Following sets result code 301, with the author's id in the result intent.
        TestSupport.awaitUntil { shadowOf(reader).resultCode == 301 }
        assertEquals(author.user.id, shadowOf(reader).resultIntent.getIntExtra("id", 0))
        assertEquals(1, serverPost(postId)!!.userIsFollowed)

        // Switching back to the author makes delete available. A confirmed delete finishes the
        // screen with result code 500 and removes the post from the server.
        Fixtures.use(author)
        val own = open(postId)
        own.binding.ivPDMenu.performClick()
        chooseFromMenu(R.id.delete)
        confirm()
        TestSupport.awaitUntil { own.isFinishing }
        assertEquals(500, shadowOf(own).resultCode)
        assertNull(serverPost(postId))
    }

    @Test
    fun theThirdCreatorVideoPlaysTheVideoAdFirst() {
        signUp("Zed")
        val postId = createPost("A video post", "video", "mp4")
        // With 2 passed as the counter, the next play is the third.
        val screen = open(postId, videoPlayCounter = 2)
        // the stand-in server shows ads on no post; the creator's own post is made to
        screen.viewModel.post!!.postShowAds = 1
        // Pressing play shows the ad first and sets result code 112 with the play counter reset to
        // 0.
        screen.binding.ivPostAudioPlayPause.performClick()
        assertEquals(View.VISIBLE, screen.binding.clPDVideoAd.visibility)
        assertEquals(112, shadowOf(screen).resultCode)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("videoPlayCounter", -1))

        // the stand-in's ad video lasts a second; then the post's own video starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the ad, its layout is hidden, and the overlay and the post's own player are
        // active.
        assertEquals(View.GONE, screen.binding.clPDVideoAd.visibility)
        assertEquals(View.VISIBLE, screen.binding.clOverlay.visibility)
        assertTrue(screen.player!!.playWhenReady)
        // The player is released so it does not keep running after the test.
        screen.player!!.release()
    }

    @Test
    fun theVideoPlaysAgainAfterThePostIsReloaded() {
        signUp("Noa")
        val screen = open(createPost("A video post", "video", "mp4"))
        // The first press creates the player that the reload must replace.
        screen.binding.ivPostAudioPlayPause.performClick()
        val first = screen.player!!

        // what pull-to-refresh runs
        screen.loadPostDetails()
        // Waits for the reload's coroutines to finish before pressing play again.
        TestSupport.awaitUntil { screen.viewModel.scope.coroutineContext[Job]!!.children.none() }
        screen.binding.ivPostAudioPlayPause.performClick()
        // The second press must build a new player, not reuse the old one, and that player must
        // not be left idle.
        assertNotSame(first, screen.player)
        assertNotEquals(Player.STATE_IDLE, screen.player!!.playbackState)
        screen.player!!.release()
    }
}
