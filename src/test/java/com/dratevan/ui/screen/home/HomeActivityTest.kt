package com.dratevan.ui.screen.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.prefs.PreferenceStore
import app.feed.adapter.PostAdapter
import app.home.callbacks.FeedRefreshListener
import app.home.callbacks.HomeScrollListener
import app.home.callbacks.SearchPostFragment
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures
import com.dratevan.ui.screen.account.LoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** J14, J16, J17, J21, J22, J23 and J43 from the home screen, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val http = OkHttpClient()

    private data class Account(val id: Int, val token: String)

    @get:Rule
    val freshViewModels = TestSupport.Fresh()

    private fun call(route: String, token: String? = null, vararg fields: Pair<String, String>): JsonObject {
        val builder = Request.Builder().url(TestSupport.serverUrl + "api/" + route)
        if (fields.isNotEmpty()) {
            builder.post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())
        }
        token?.let { builder.header("Authorization", "Bearer $it") }
        return http.newCall(builder.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun account(firstName: String): Account {
        val email = TestSupport.uniqueEmail(firstName.lowercase())
        val body = call("social-login", null, "socialId" to email, "socialType" to "google",
            "email" to email, "firstName" to firstName, "lastName" to "Tester")
        return Account(body["userId"].asInt, body["accessToken"].asString)
    }

    private fun createPost(owner: Account, title: String): Int =
        call("post", owner.token, "postId" to "0", "postTitle" to title, "postMediaType" to "text")["post"]
            .asJsonObject["postId"].asInt

    /** The post as the viewer's server sees it, or null once it is gone. */
    private fun serverPost(id: Int, viewer: Account): JsonObject? = call("posts/$id", viewer.token)["post"]?.asJsonObject

    private fun signIn(account: Account?) {
        val prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        prefs.userId = account?.id ?: 0
        prefs.accessToken = account?.token ?: ""
    }

    private fun openFeed(): Pair<HomeActivity, SearchPostFragment> {
        TestSupport.serverUrl
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = home.supportFragmentManager.findFragmentByTag("feed") as SearchPostFragment
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.isNotEmpty() }
        return home to feed
    }

    private fun row(feed: SearchPostFragment, position: Int): PostAdapter.PostViewHolder {
        TestSupport.awaitUntil { feed.binding.container.findViewHolderForAdapterPosition(position) != null }
        return feed.binding.container.findViewHolderForAdapterPosition(position) as PostAdapter.PostViewHolder
    }

    /** Opens the post's menu on the row and picks an item. */
    private fun pickFromPostMenu(feed: SearchPostFragment, position: Int, itemId: Int) {
        row(feed, position).binding.postMenuIcon.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(popup.menu.findItem(itemId).isVisible)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    @Test
    fun feedLoadsPagesWithAdsAndRefreshes() {
        val ann = account("Ann")
        val bob = account("Bob")
        val titles = (1..12).map { "Page post $it" }
        titles.forEachIndexed { i, title -> createPost(if (i % 2 == 0) ann else bob, title) }
        signIn(ann)
        val (_, feed) = openFeed()

        val firstPage = feed.adapter!!.posts
        assertEquals(11, firstPage.size)
        assertEquals("adMob", firstPage[5].postType)
        assertEquals(titles.reversed().take(10), firstPage.filter { it.postType != "adMob" }.map { it.postTitle })
        assertEquals(setOf("Ann", "Bob"), firstPage.filter { it.postType != "adMob" }.map { it.userFirstName }.toSet())

        // Scrolled to the end, the list asks for the next page.
        val list: RecyclerView = feed.binding.container
        list.scrollToPosition(firstPage.size - 1)
        TestSupport.awaitUntil { !list.canScrollVertically(1) }
        HomeScrollListener(feed).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.size > 11 }
        assertEquals(titles.reversed(), feed.adapter!!.posts.filter { it.postType != "adMob" }.take(12).map { it.postTitle })

        FeedRefreshListener(feed).onRefresh()
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.size == 11 }
        assertEquals(false, feed.binding.refreshLayout.isRefreshing)
    }

    @Test
    fun loadingTheFeedCountsAViewOfATextPost() {
        val ann = account("Viewer")
        val id = createPost(ann, "Counted once")
        assertEquals(0, serverPost(id, ann)!!["postViewCounter"].asInt)
        signIn(ann)
        openFeed()
        TestSupport.awaitUntil { serverPost(id, ann)!!["postViewCounter"].asInt == 1 }
    }

    @Test
    fun likeThenUnlikeAPost() {
        val ann = account("Liker")
        val id = createPost(ann, "Like me")
        signIn(ann)
        val (home, feed) = openFeed()

        row(feed, 0).binding.likeIcon.performClick()
        TestSupport.awaitUntil { serverPost(id, ann)!!["postIsLike"].asInt == 1 }
        TestSupport.awaitUntil { row(feed, 0).binding.likeText.text.toString() == "1" }
        assertEquals(home.getString(R.string.post_like), AccountFixtures.snackbarText(home))

        row(feed, 0).binding.likeIcon.performClick()
        TestSupport.awaitUntil { serverPost(id, ann)!!["postLikesCounter"].asInt == 0 }
        TestSupport.awaitUntil { row(feed, 0).binding.likeText.text.toString() == "0" }
        assertEquals(0, serverPost(id, ann)!!["postIsLike"].asInt)
    }

    @Test
    fun deleteMyOwnPost() {
        val ann = account("Owner")
        val id = createPost(ann, "Delete me")
        signIn(ann)
        val (home, feed) = openFeed()

        pickFromPostMenu(feed, 0, R.id.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        TestSupport.awaitUntil { feed.adapter!!.posts.none { it.id == id } }
        assertNull(serverPost(id, ann))
        assertEquals("Post deleted successfully.", AccountFixtures.snackbarText(home))
    }

    @Test
    fun reportAnotherUsersPostNeedsAReason() {
        val author = account("Author")
        createPost(author, "Report me")
        signIn(account("Reporter"))
        val (home, feed) = openFeed()

        pickFromPostMenu(feed, 0, R.id.report)
        val dialog = feed.alertDialog!!
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        val error = dialog.findViewById<TextView>(R.id.tvUniqueError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(home.getString(R.string.err_post_report_reason), error.text.toString())

        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText("Spam")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        TestSupport.awaitUntil { AccountFixtures.snackbarText(home) == "Post reported successfully." }
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun shareOpensTheChooser() {
        val ann = account("Sharer")
        createPost(ann, "Share me")
        signIn(ann)
        val (home, feed) = openFeed()

        row(feed, 0).binding.shareIcon.performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Share me"))
    }

    @Test
    fun logoutLandsOnLogin() {
        val ann = account("Leaver")
        createPost(ann, "Before logout")
        signIn(ann)
        val (home, _) = openFeed()

        home.binding.navigationView.menu.performIdentifierAction(R.id.navLogout, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertEquals(LoginActivity::class.java.name, AccountFixtures.awaitNextStarted(home).component!!.className)
        assertTrue(home.isFinishing)
        assertEquals(0, PreferenceStore(home).userId)
    }

    @Test
    fun aGuestLikingOrAddingAPostGoesToLogin() {
        createPost(account("Poster"), "Seen by a guest")
        signIn(null)
        val (home, feed) = openFeed()

        row(feed, 0).binding.likeIcon.performClick()
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("home", login.getStringExtra("login"))

        val (other, otherFeed) = openFeed()
        otherFeed.binding.fab.performClick()
        val request = shadowOf(other).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component!!.className)
        assertEquals(1212, request.requestCode)
        assertEquals("home", request.intent.getStringExtra("login"))
    }
}
