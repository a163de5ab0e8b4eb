package com.dratevan.ui.screen.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.repository.PostRepository
import app.feed.adapter.CommentAdapter
import app.feed.adapter.ReplyAdapter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.APIResult2
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Post
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.Sessions
import com.dratevan.ui.screen.other.MediaActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** J15, J18-J20 and J45: a post opened from a list, its comments and replies, and its media screens. */
@RunWith(RobolectricTestRunner::class)
class PostDetailsActivityTest {
    private val context: Context get() = Sessions.context

    @get:Rule
    val fresh = TestSupport.Fresh()

    /** Creates a post of the signed-in user through PostRepository; media is a file with this extension. */
    private fun createPost(type: String, extension: String = "", description: String = "About it"): Int = runBlocking {
        val post = Post().apply { postMediaType = type }
        if (type != "text") {
            val file = File.createTempFile("media", ".$extension")
            if (type == "image") ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file)
            else file.writeBytes(ByteArray(64) { it.toByte() })
            post.postMediaUrl = file.path
            post.isMediaChanged = 1
        }
        var id = 0
        PostRepository(context).addEditPost(post, "A $type post", description) {
            if (it is APIResult2.Success) id = it.data.toInt()
        }
        id
    }

    private fun serverPost(postId: Int): Post? = runBlocking {
        var post: Post? = null
        PostRepository(context).getPostDetails(postId) { if (it is APIResult.Success) post = it.data }
        post
    }

    private fun serverComments(postId: Int): List<Comment> = serverPost(postId)!!.commentList

    private fun open(postId: Int, videoPlayCounter: Int = 0): PostDetailsActivity {
        val activity = Robolectric.buildActivity(PostDetailsActivity::class.java,
            Intent(context, PostDetailsActivity::class.java).putExtra("postId", postId)
                .putExtra("videoPlayCounter", videoPlayCounter)).setup().get()
        // the post, then its comments fetched once more: both calls over
        TestSupport.awaitUntil {
            activity.binding.layoutPostDetail.visibility == View.VISIBLE &&
                activity.viewModel.scope.coroutineContext[Job]!!.children.none()
        }
        return activity
    }

    private fun snackbarTexts(view: View): List<String> = when {
        view.id == R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitSnackbar(activity: Activity, text: String) =
        TestSupport.awaitUntil { text in snackbarTexts(activity.window.decorView) }

    private fun commentRow(activity: PostDetailsActivity, position: Int = 0): CommentAdapter.CommentViewHolder {
        TestSupport.awaitUntil { activity.binding.rvPDComments.findViewHolderForAdapterPosition(position) != null }
        return activity.binding.rvPDComments.findViewHolderForAdapterPosition(position) as CommentAdapter.CommentViewHolder
    }

    private fun chooseFromLatestPopup(itemId: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
    }

    @Test
    fun showsEachPostByItsMediaType() {
        Sessions.signUp("Ivo")
        val image = open(createPost("image", "png", "d".repeat(90)))
        with(image.binding) {
            assertEquals("A image post", tvPDTitle.text.toString())
            assertEquals("Ivo Lee", tvPDUserName.text.toString())
            assertTrue(tvPDDescription.text.endsWith(image.getString(R.string.read_more)))
            assertEquals(View.VISIBLE, ivPostImage.visibility)
            assertEquals(View.GONE, exoAudio.visibility)
            assertEquals("0", tvPDLike.text.toString())
            ivPostImage.performClick()
        }
        val media = shadowOf(image).nextStartedActivity
        assertEquals(MediaActivity::class.java.name, media.component!!.className)
        assertTrue(media.getStringExtra("mediaUrl")!!.startsWith("http"))

        val audio = open(createPost("mp3", "mp3")).binding
        assertEquals(View.VISIBLE, audio.exoAudio.visibility)
        assertEquals(View.VISIBLE, audio.ivPostAudioPlayPause.visibility)
        assertEquals(View.GONE, audio.ivFullScreenPD.visibility)

        val videoScreen = open(createPost("video", "mp4"))
        assertEquals(View.VISIBLE, videoScreen.binding.ivFullScreenPD.visibility)
        videoScreen.binding.ivFullScreenPD.performClick()
        assertEquals(VideoActivity::class.java.name, shadowOf(videoScreen).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyCommentOrReplyIsNotSent() {
        Sessions.signUp("Eda")
        val postId = createPost("text")
        runBlocking { PostRepository(context).addUpdateComment(postId, 0, 0, "Hello") {} }
        val activity = open(postId)
        activity.binding.ivSendComment.performClick()
        awaitSnackbar(activity, activity.getString(R.string.err_comment_required))

        val row = commentRow(activity)
        row.replyButton.performClick()
        TestSupport.awaitUntil { commentRow(activity).replyBox.visibility == View.VISIBLE }
        commentRow(activity).sendReplyButton.performClick()
        awaitSnackbar(activity, activity.getString(R.string.err_reply_required))
        assertEquals(listOf("Hello"), serverComments(postId).map { it.comment })
        assertTrue(serverComments(postId)[0].replyList.isEmpty())
    }

    @Test
    fun commentEditReplyLikeAndDeleteEach() {
        Sessions.signUp("Ana")
        val postId = createPost("text")
        val activity = open(postId)
        activity.binding.edtPDComment.setText("First comment")
        activity.binding.ivSendComment.performClick()
        TestSupport.awaitUntil { serverComments(postId).size == 1 && activity.binding.tvPDCommentCounter.text == "1" }

        // edit it from its menu
        commentRow(activity).menuButton.performClick()
        chooseFromLatestPopup(R.id.edit)
        TestSupport.awaitUntil { commentRow(activity).editBox.visibility == View.VISIBLE }
        commentRow(activity).editBox.setText("Edited comment")
        commentRow(activity).sendEditButton.performClick()
        TestSupport.awaitUntil { serverComments(postId)[0].comment == "Edited comment" }
        TestSupport.awaitUntil { commentRow(activity).commentText.text.toString() == "Edited comment" }

        // reply to it, then like it
        commentRow(activity).replyButton.performClick()
        TestSupport.awaitUntil { commentRow(activity).replyBox.visibility == View.VISIBLE }
        commentRow(activity).replyBox.setText("A reply")
        commentRow(activity).sendReplyButton.performClick()
        awaitSnackbar(activity, activity.getString(R.string.reply_added_message))
        assertEquals("A reply", serverComments(postId)[0].replyList.single().comment)
        assertEquals("2", activity.binding.tvPDCommentCounter.text.toString())
        commentRow(activity).likeIcon.performClick()
        awaitSnackbar(activity, activity.getString(R.string.comment_like))
        assertEquals(1, serverComments(postId)[0].totalCommentsLikes)
        TestSupport.awaitUntil { commentRow(activity).likeCount.text.toString() == "1" }

        // delete the reply from its menu, then the comment
        val replies = commentRow(activity).repliesList
        TestSupport.awaitUntil { replies.findViewHolderForAdapterPosition(0) != null }
        (replies.findViewHolderForAdapterPosition(0) as ReplyAdapter.ReplyViewHolder).replyMenu.performClick()
        chooseFromLatestPopup(R.id.delete)
        confirmLatestDialog()
        awaitSnackbar(activity, activity.getString(R.string.reply_delete_successfully))
        assertTrue(serverComments(postId)[0].replyList.isEmpty())

        commentRow(activity).menuButton.performClick()
        chooseFromLatestPopup(R.id.delete)
        confirmLatestDialog()
        TestSupport.awaitUntil { activity.binding.tvPDCommentCounter.text == "0" }
        assertTrue(serverComments(postId).isEmpty())
        assertEquals(View.GONE, activity.binding.rvPDComments.visibility)
    }

    @Test
    fun likeShareFollowAndDeleteThePost() {
        val author = Sessions.signUp("Rui")
        val postId = createPost("text")
        Sessions.signUp("Lia")
        val reader = open(postId)
        reader.binding.ivPDLike.performClick()
        TestSupport.awaitUntil { reader.binding.tvPDLike.text == "1" }
        assertEquals(1, serverPost(postId)!!.totalPostLikeCounter)

        reader.binding.ivPDShare.performClick()
        val share = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("A text post"))


        reader.binding.ivPDMenu.performClick()
        chooseFromLatestPopup(R.id.followUnfollow)
        TestSupport.awaitUntil { shadowOf(reader).resultCode == 301 }
        assertEquals(author.user.id, shadowOf(reader).resultIntent.getIntExtra("id", 0))
        assertEquals(1, serverPost(postId)!!.userIsFollowed)

        Sessions.use(author)
        val own = open(postId)
        own.binding.ivPDMenu.performClick()
        chooseFromLatestPopup(R.id.delete)
        confirmLatestDialog()
        TestSupport.awaitUntil { own.isFinishing }
        assertEquals(500, shadowOf(own).resultCode)
        assertNull(serverPost(postId))
    }

    @Test
    fun theThirdCreatorVideoPlaysTheVideoAdFirst() {
        Sessions.signUp("Zed")
        val postId = createPost("video", "mp4")
        val screen = open(postId, videoPlayCounter = 2)
        // the stand-in server shows ads on no post; the creator's own post is made to
        screen.viewModel.post!!.postShowAds = 1
        screen.binding.ivPostAudioPlayPause.performClick()
        assertEquals(View.VISIBLE, screen.binding.clPDVideoAd.visibility)
        assertEquals(112, shadowOf(screen).resultCode)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("videoPlayCounter", -1))

        // the stand-in's ad video lasts a second; then the post's own video starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, screen.binding.clPDVideoAd.visibility)
        assertEquals(View.VISIBLE, screen.binding.clOverlay.visibility)
        assertTrue(screen.player!!.playWhenReady)
        screen.player!!.release()
    }

    @Test
    fun theMediaScreenWithoutItsUrlSaysSo() {
        Robolectric.buildActivity(MediaActivity::class.java).setup()
        assertEquals("Post media url found null", ShadowToast.getTextOfLatestToast())
    }
}
