package com.dratevan.ui.screen.addPost

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import app.data.prefs.PreferenceStore
import app.data.repository.PostRepository
import app.model.enums.SearchFilter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import com.dratevan.testing.TestSupport
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Signs accounts up on the API stand-in and makes one of them the app's session. */
internal object Accounts {
    private val http = OkHttpClient()

    fun call(path: String, token: String = "", vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(TestSupport.serverUrl + "api/" + path).post(form)
            .apply { if (token.isNotEmpty()) header("Authorization", "Bearer $token") }.build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A verified account; returns its id and token. */
    fun create(firstName: String, lastName: String = "Tester"): Pair<Int, String> {
        val email = TestSupport.uniqueEmail(firstName.lowercase())
        call("signup", "", "email" to email, "firstName" to firstName, "lastName" to lastName, "password" to "secret123")
        val session = call("verify", "", "type" to "email", "emailOrPhone" to email, "tokenOrOtp" to ApiServer.lastCodeFor(email))
        return session["userId"].asInt to session["accessToken"].asString
    }

    fun signIn(account: Pair<Int, String>) {
        PreferenceStore(RuntimeEnvironment.getApplication()).apply {
            setUserId(account.first)
            setAccessToken(account.second)
        }
    }

    fun bytes(url: String): ByteArray = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
}

/** J24: create or edit a post, with the media checks and tagging. */
@RunWith(RobolectricTestRunner::class)
class AddPostActivityTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(post: Post? = null): AddPostActivity =
        Robolectric.buildActivity(AddPostActivity::class.java,
            Intent(app, AddPostActivity::class.java).apply { post?.let { putExtra("post", it) } }).setup().get()

    private fun file(name: String, bytes: ByteArray = ByteArray(64) { it.toByte() }): File =
        File(app.cacheDir, name).apply { writeBytes(bytes) }

    private fun pick(activity: AddPostActivity, button: View, data: Intent) {
        button.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, data)
    }

    private fun picked(file: File) =
        Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(Uri.fromFile(file)))

    private fun submit(activity: AddPostActivity, title: String): Post {
        activity.binding.firstNameInput.setText(title)
        activity.binding.confirmButton.performClick()
        TestSupport.awaitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra("post")!!
    }

    /** The posts the feed gets for a search term. */
    private fun feed(term: String): ArrayList<Post> {
        var posts = ArrayList<Post>()
        runBlocking {
            PostRepository(app).getPosts(SearchFilter.ALL, term, "", true, false, "") { result, _, _, _, _, _, _ ->
                if (result is APIResult.Success) posts = result.data
            }
        }
        return posts
    }

    private fun snackbar(activity: Activity) = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    @Test
    fun createsTextAndImagePostsThatShowInTheFeed() {
        Accounts.signIn(Accounts.create("Writer"))
        val stamp = System.nanoTime().toString()

        val text = open()
        text.binding.lastNameInput.setText("Just words")
        submit(text, "Text post $stamp")

        val image = open()
        val photo = ByteArray(2048) { (it * 7).toByte() }
        pick(image, image.binding.retryButton, picked(file("photo$stamp.png", photo)))
        TestSupport.awaitUntil { image.viewModel.post.postMediaType == "image" }
        assertEquals("photo$stamp.png", image.binding.countText.text.toString())
        submit(image, "Image post $stamp")

        val posts = feed(stamp)
        assertEquals(listOf("Image post $stamp", "Text post $stamp"), posts.map { it.postTitle })
        assertEquals("Just words", posts[1].postDescription)
        assertEquals("image", posts[0].postMediaType)
        assertArrayEquals(photo, Accounts.bytes(posts[0].postMediaUrl))
    }

    @Test
    fun editsAPostsTitle() {
        Accounts.signIn(Accounts.create("Editor"))
        val stamp = System.nanoTime().toString()
        submit(open(), "Before $stamp")
        val created = feed(stamp).single()

        val edit = open(created)
        assertEquals("Before $stamp", edit.binding.firstNameInput.text.toString())
        val edited = submit(edit, "After $stamp")

        assertEquals(created.id, edited.id)
        assertEquals(listOf("After $stamp"), feed(stamp).map { it.postTitle })
    }

    @Test
    fun checksMediaAndTags() {
        val friend = Accounts.create("Friend", "Tagged${System.nanoTime()}")
        val me = Accounts.create("Tagger")
        Accounts.call("follow", me.second, "followerId" to friend.first.toString(), "isFollow" to "1")
        Accounts.signIn(me)
        val activity = open()

        // An audio file in a format the code refuses
        activity.binding.menuIcon.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(file("song.ogg"))))
        TestSupport.awaitUntil { snackbar(activity) == activity.getString(R.string.err_audio_file_format_not_supported_msg) }
        assertEquals(View.VISIBLE, activity.binding.retryButton.visibility)

        // A video over the length limit (15 minutes)
        val video = file("clip.mp4")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, (16 * 60_000).toString())
        pick(activity, activity.binding.retryButton, picked(video))
        TestSupport.awaitUntil { snackbar(activity) == activity.getString(R.string.err_message_file_longer_minute) }
        assertEquals(View.GONE, activity.binding.headerCard.visibility)

        // Tagging the same user twice
        activity.binding.footerCard.performClick()
        TestSupport.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val tagIntent = shadowOf(activity).nextStartedActivity
        val first = tagScreen(tagIntent)
        shadowOf(activity).receiveResult(tagIntent, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        assertEquals(1, activity.binding.chipGroup.childCount)
        assertEquals(friend.first.toString(), activity.viewModel.post.tagUserIds)

        activity.binding.footerCard.performClick()
        TestSupport.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val second = tagScreen(shadowOf(activity).nextStartedActivity)
        assertTrue(!second.isFinishing)
        assertEquals(second.getString(R.string.person_already_tagged_msg), snackbar(second))
    }

    /** Opens the tag screen with the intent AddPostActivity started and picks its first user. */
    private fun tagScreen(intent: Intent): RecommendedActivity {
        val screen = Robolectric.buildActivity(RecommendedActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvFollowerList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return screen
    }
}
