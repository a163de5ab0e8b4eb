/*
 * Drives the home feed through HomeActivity and its "feed" fragment, checking paging, refresh,
 * view counting, likes, the post menu, sharing, logout and guest redirects. Each test first
 * creates users and posts with the fixtures, then opens a fresh activity with openFeed. openFeed
 * waits until the adapter holds posts, so a test must create at least one post before calling it.
 * Row actions go through the view holders' bindings. Results are checked both in the server-side
 * post from serverPost and in the row's text.
 */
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
import com.dratevan.testing.Fixtures.createPost
import com.dratevan.testing.Fixtures.serverPost
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.testing.TestSupport.confirm
import com.dratevan.testing.TestSupport.snackbarText
import com.dratevan.ui.screen.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The feed and its view counts, liking, deleting, reporting and sharing posts, logout and what a
 * guest is sent to log in for, from the home screen, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val freshViewModels = TestSupport.Fresh()

    /**
     * Builds a new activity on every call and looks up the fragment by its "feed" tag. The wait is
     * met only once loading has stopped and at least one post is listed.
     */
    private fun openFeed(): Pair<HomeActivity, SearchPostFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = home.supportFragmentManager.findFragmentByTag("feed") as SearchPostFragment
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.isNotEmpty() }
        return home to feed
    }

    /**
     * The cast to PostViewHolder means the position must hold a post row, not an ad row.
     */
    private fun row(feed: SearchPostFragment, position: Int) =
        TestSupport.row(feed.binding.container, position) as PostAdapter.PostViewHolder

    /** Opens the post's menu on the row and picks an item. */
    private fun pickFromPostMenu(feed: SearchPostFragment, position: Int, itemId: Int) {
        // The item must be visible before it is chosen. A menu that hides delete or report for
        // this user fails here instead of choosing nothing.
        row(feed, position).binding.postMenuIcon.performClick()
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(itemId).isVisible)
        TestSupport.chooseFromMenu(itemId)
    }

    @Test
    fun feedLoadsPagesWithAdsAndRefreshes() {
        val ann = signUp("Ann")
        val bob = signUp("Bob")
        val titles = (1..12).map { "Page post $it" }
        // Even indexes are posted by Ann and odd ones by Bob, in order 1 to 12, so the feed mixes
        // authors and "Page post 12" is the newest.
        titles.forEachIndexed { i, title -> use(if (i % 2 == 0) ann else bob); createPost(title) }
        use(ann)
        val (_, feed) = openFeed()

        val firstPage = feed.adapter!!.posts
        // Eleven rows means ten posts plus one ad, with the ad at index 5. Newest first, the ten
        // posts run from "Page post 12" down to "Page post 3".
        assertEquals(11, firstPage.size)
        assertEquals("adMob", firstPage[5].postType)
        assertEquals(titles.reversed().take(10), firstPage.filter { it.postType != "adMob" }.map { it.postTitle })
        assertEquals(setOf("Ann", "Bob"), firstPage.filter { it.postType != "adMob" }.map { it.userFirstName }.toSet())

        // Scrolled to the end, the list asks for the next page.
        val list: RecyclerView = feed.binding.container
        list.scrollToPosition(firstPage.size - 1)
        TestSupport.awaitUntil { !list.canScrollVertically(1) }
        // The listener is called directly with an idle state once the list can no longer scroll
        // down, so no real fling is needed to trigger the next page.
        HomeScrollListener(feed).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.size > 11 }
        // The second page appends "Page post 2" and "Page post 1", so the first twelve non-ad rows
        // are all twelve titles, newest first.
        assertEquals(titles.reversed(), feed.adapter!!.posts.filter { it.postType != "adMob" }.take(12).map { it.postTitle })

        FeedRefreshListener(feed).onRefresh()
        // A refresh goes back to the first page only: eleven rows again, and the spinner must have
        // stopped.
        TestSupport.awaitUntil { !feed.loading && feed.adapter!!.posts.size == 11 }
        assertEquals(false, feed.binding.refreshLayout.isRefreshing)
    }

    @Test
    fun loadingTheFeedCountsAViewOfATextPost() {
        signUp("Viewer")
        val id = createPost("Counted once")
        // The counter is checked at 0 first, so the later 1 can only come from loading the feed.
        assertEquals(0, serverPost(id)!!.totalPostViewCounter)
        openFeed()
        TestSupport.awaitUntil { serverPost(id)!!.totalPostViewCounter == 1 }
    }

    @Test
    fun likeThenUnlikeAPost() {
        signUp("Liker")
        val id = createPost("Like me")
        val (home, feed) = openFeed()

        row(feed, 0).binding.likeIcon.performClick()
        // The server state changes first and the row text only after the response, so each has its
        // own wait.
        TestSupport.awaitUntil { serverPost(id)!!.isLiked == 1 }
        TestSupport.awaitUntil { row(feed, 0).binding.likeText.text.toString() == "1" }
        assertEquals(home.getString(R.string.post_like), snackbarText(home))

        row(feed, 0).binding.likeIcon.performClick()
        // A second click on the same icon toggles the like off, bringing both the counter and
        // isLiked back to 0.
        TestSupport.awaitUntil { serverPost(id)!!.totalPostLikeCounter == 0 }
        TestSupport.awaitUntil { row(feed, 0).binding.likeText.text.toString() == "0" }
        assertEquals(0, serverPost(id)!!.isLiked)
    }

    @Test
    fun deleteMyOwnPost() {
        signUp("Owner")
        val id = createPost("Delete me")
        val (home, feed) = openFeed()

        pickFromPostMenu(feed, 0, R.id.delete)
        confirm()
        // The row is removed from the adapter and the post is gone on the server, where serverPost
        // returns null.
        TestSupport.awaitUntil { feed.adapter!!.posts.none { it.id == id } }
        assertNull(serverPost(id))
        assertEquals("Post deleted successfully.", snackbarText(home))
    }

    @Test
    fun reportAnotherUsersPostNeedsAReason() {
        signUp("Author")
        createPost("Report me")
        // Signing up Reporter makes the new user current, so the post belongs to someone else and
        // the menu offers report.
        signUp("Reporter")
        val (home, feed) = openFeed()

        pickFromPostMenu(feed, 0, R.id.report)
        val dialog = feed.alertDialog!!
        // Submitting with an empty reason keeps the dialog open and shows the inline error instead
        // of sending.
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        val error = dialog.findViewById<TextView>(R.id.tvUniqueError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(home.getString(R.string.err_post_report_reason), error.text.toString())

        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText("Spam")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        TestSupport.awaitSnackbar(home, "Post reported successfully.")
        // A successful report also dismisses the dialog.
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun shareOpensTheChooser() {
        signUp("Sharer")
        createPost("Share me")
        val (home, feed) = openFeed()

        row(feed, 0).binding.shareIcon.performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent, and the post title must appear in its shared text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Share me"))
    }

    @Test
    fun logoutLandsOnLogin() {
        signUp("Leaver")
        createPost("Before logout")
        val (home, _) = openFeed()

        // Logout is triggered through the drawer menu's item, and confirm accepts the dialog that
        // follows.
        home.binding.navigationView.menu.performIdentifierAction(R.id.navLogout, 0)
        confirm()
        assertEquals(LoginActivity::class.java.name, awaitNextStarted(home).component!!.className)
        assertTrue(home.isFinishing)
        // After logout, the stored user id is 0.
        assertEquals(0, PreferenceStore(home).userId)
    }

    @Test
    fun aGuestLikingOrAddingAPostGoesToLogin() {
        signUp("Poster")
        createPost("Seen by a guest")
        // use(null) makes the following requests as no user, so the feed is seen as a guest.
        use(null)
        val (home, feed) = openFeed()

        row(feed, 0).binding.likeIcon.performClick()
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("home", login.getStringExtra("login"))

        // A second activity is opened because the first has already started login. The add button
        // starts login for a result with request code 1212, while the like button uses a plain
        // start.
        val (other, otherFeed) = openFeed()
        otherFeed.binding.fab.performClick()
        val request = shadowOf(other).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component!!.className)
        assertEquals(1212, request.requestCode)
        assertEquals("home", request.intent.getStringExtra("login"))
    }
}
