/*
 * Tests AddPostActivity, where a post is created or edited, against the ApiServer. Media is
 * attached by tapping a button and feeding a picker result back to the activity. The activity sets
 * the media type on its view model. On confirm it finishes with the saved post as its result. The
 * test then checks the server's feed for that post, found by a unique stamp in its title. Other
 * tests cover refused audio formats, an overlong video, and tagging the same followed user twice
 * through RecommendedActivity.
 */
package com.dratevan.ui.screen.addPost

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.PostRepository
import app.model.enums.SearchFilter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.context
import com.dratevan.testing.TestSupport.snackbarText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL

/** Create or edit a post, with the media checks and tagging. */
@RunWith(RobolectricTestRunner::class)
class AddPostActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    /**
     * With a post, the screen opens in edit mode for that post; without one, it starts a new post.
     */
    private fun open(post: Post? = null): AddPostActivity =
        Robolectric.buildActivity(AddPostActivity::class.java,
            Intent(context, AddPostActivity::class.java).apply { post?.let { putExtra("post", it) } }).setup().get()

    /**
     * By default the file holds 64 bytes with the values 0 to 63.
     */
    private fun file(name: String, bytes: ByteArray = ByteArray(64) { it.toByte() }): File =
        File(context.cacheDir, name).apply { writeBytes(bytes) }

    private fun pick(activity: AddPostActivity, button: View, data: Intent) {
        button.performClick()
        // The intent the button started is given straight back as the result's key, so the
        // activity's matching request code is used.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, data)
    }

    private fun picked(file: File) =
        Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Uri.fromFile(file)))

    /**
     * firstNameInput holds the post title, and lastNameInput holds the description.
     */
    private fun submit(activity: AddPostActivity, title: String): Post {
        activity.binding.firstNameInput.setText(title)
        activity.binding.confirmButton.performClick()
        TestSupport.awaitUntil { activity.isFinishing }
        // Fails unless the screen finished with RESULT_OK and a post parcel.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("post")!!
    }

    /** The posts the feed gets for a search term. */
    private fun feed(term: String): List<Post> {
        // Fixtures.call blocks until the repository's callback delivers the result.
        val result = Fixtures.call<APIResult<ArrayList<Post>>> { done ->
            PostRepository(context).getPosts(SearchFilter.ALL, term, "", true, false, "") { result, _, _, _, _, _, _ -> done(result) }
        }
        // The cast fails the test if the server answered with anything other than success.
        return (result as APIResult.Success).data
    }

    @Test
    fun createsAnImagePostThatShowsInTheFeed() {
        signUp("Writer")
        // The nano-time stamp goes into the title and the file name, so searching the feed for it
        // finds only this test's post.
        val stamp = System.nanoTime().toString()
        val image = open()
        image.binding.lastNameInput.setText("Just words")
        // Each byte is its index times seven, truncated to a byte, which gives a recognisable
        // pattern to compare after upload.
        val photo = ByteArray(2048) { (it * 7).toByte() }
        pick(image, image.binding.retryButton, picked(file("photo$stamp.png", photo)))
        // The media type is set asynchronously once the picked file has been read.
        TestSupport.awaitUntil { image.viewModel.post.postMediaType == "image" }
        assertEquals("photo$stamp.png", image.binding.countText.text.toString())
        submit(image, "Image post $stamp")

        val post = feed(stamp).single()
        assertEquals("Image post $stamp", post.postTitle)
        assertEquals("Just words", post.postDescription)
        assertEquals("image", post.postMediaType)
        // The bytes served at the post's media URL must equal the uploaded file exactly.
        assertArrayEquals(photo, URL(post.postMediaUrl).readBytes())
    }

    @Test
    fun editsAPostsTitle() {
        signUp("Editor")
        val stamp = System.nanoTime().toString()
        submit(open(), "Before $stamp")
        val created = feed(stamp).single()

        val edit = open(created)
        assertEquals("Before $stamp", edit.binding.firstNameInput.text.toString())
        val edited = submit(edit, "After $stamp")

        // Editing keeps the post's id.
        assertEquals(created.id, edited.id)
        // Exactly one post has the stamp, so the edit replaced the title instead of adding a
        // second post.
        assertEquals(listOf("After $stamp"), feed(stamp).map { it.postTitle })
    }

    @Test
    fun aVideoOrPhotoWithACapitalExtensionIsAccepted() {
        signUp("Caps")
        val activity = open()
        // Upper-case extensions are still classified, as video and then as image, and the second
        // pick replaces the first.
        pick(activity, activity.binding.retryButton, picked(file("CLIP.MP4")))
        TestSupport.awaitUntil { activity.viewModel.post.postMediaType == "video" }
        pick(activity, activity.binding.retryButton, picked(file("PHOTO.JPG")))
        TestSupport.awaitUntil { activity.viewModel.post.postMediaType == "image" }
    }

    @Test
    fun checksMediaAndTags() {
        val friend = signUp("Friend", "Tagged${System.nanoTime()}")
        signUp("Tagger")
        // The current user, Tagger, follows Friend. The tagUserIds check shows Friend is then the
        // first row on the tag screen.
        Fixtures.follow(friend.user.id)
        val activity = open()

        // An audio file in a format the code refuses
        activity.binding.menuIcon.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(file("song.ogg"))))
        TestSupport.awaitSnackbar(activity, activity.getString(R.string.err_audio_file_format_not_supported_msg))
        // After the refusal, the media button is still visible.
        assertEquals(View.VISIBLE, activity.binding.retryButton.visibility)

        // A video over the length limit (15 minutes)
        val video = file("clip.mp4")
        // Robolectric's metadata retriever reports a duration of 960000 ms, 16 minutes, for this
        // file, which is over the 15-minute limit.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(video)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, (16 * 60_000).toString())
        pick(activity, activity.binding.retryButton, picked(video))
        TestSupport.awaitSnackbar(activity, activity.getString(R.string.err_message_file_longer_minute))
        // The rejected video leaves the header card hidden.
        assertEquals(View.GONE, activity.binding.headerCard.visibility)

        // Tagging the same user twice
        activity.binding.footerCard.performClick()
        // The tag screen is started asynchronously, so the test peeks for it without popping it.
        TestSupport.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val tagIntent = shadowOf(activity).nextStartedActivity
        val first = tagScreen(tagIntent)
        shadowOf(activity).receiveResult(tagIntent, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        // One pick gives one chip, and the tagged id is stored as text.
        assertEquals(1, activity.binding.chipGroup.childCount)
        assertEquals(friend.user.id.toString(), activity.viewModel.post.tagUserIds)

        activity.binding.footerCard.performClick()
        TestSupport.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val second = tagScreen(shadowOf(activity).nextStartedActivity)
        // On the second try, the tag screen stays open and shows the already-tagged message
        // instead of returning the same user again.
        assertTrue(!second.isFinishing)
        assertEquals(second.getString(R.string.person_already_tagged_msg), snackbarText(second))
    }

    /** Opens the tag screen with the intent AddPostActivity started and picks its first user. */
    private fun tagScreen(intent: Intent): RecommendedActivity {
        val screen = Robolectric.buildActivity(RecommendedActivity::class.java, intent).setup().get()
        TestSupport.row(screen.findViewById<RecyclerView>(R.id.rvFollowerList), 0).itemView.performClick()
        // Runs the work the row click posted, so the screen's result is set before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }
}
