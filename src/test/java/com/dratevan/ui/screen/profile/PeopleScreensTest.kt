package com.dratevan.ui.screen.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import app.data.repository.UserProfileRepository
import app.feed.adapter.BlockedUsersAdapter
import app.feed.adapter.FollowerAdapter
import app.feed.adapter.FollowingAdapter
import app.profile.listeners.RecommendedFragment
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.AccountFixtures
import com.dratevan.ui.screen.account.AccountFixtures.PASSWORD
import com.dratevan.ui.screen.myPost.MyPostActivity
import com.dratevan.ui.screen.settings.BlockedMembersActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

/** J26-J32: my posts, another user's profile, follows, follower lists, blocks, reports, suggestions. */
@RunWith(RobolectricTestRunner::class)
class PeopleScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @get:Rule
    val freshViewModels = TestSupport.Fresh()

    /** Signs an account up and verifies it through the app's repository; it is then the session. */
    private fun account(firstName: String): Pair<Int, String> {
        val email = TestSupport.uniqueEmail(firstName.lowercase())
        TestSupport.serverUrl
        val repository = AccountRepository(app)
        runBlocking {
            repository.createAccount(User(firstName = firstName, lastName = "Test", email = email, password = PASSWORD)) { _, _ -> }
            repository.verifyUser("email", "", email, ApiServer.lastCodeFor(email)) { _, _, _, _ -> }
        }
        return PreferenceStore(app).userId to email
    }

    private fun signIn(email: String) = runBlocking {
        AccountRepository(app).userLogin(email, PASSWORD) { _, _, _, _ -> }
    }

    /** Runs one UserProfileRepository call as the signed-in user and returns its last result. */
    private fun <T> call(block: suspend UserProfileRepository.((APIResult<T>) -> Unit) -> Unit): APIResult<T> {
        var last: APIResult<T>? = null
        runBlocking { UserProfileRepository(app).block { last = it } }
        return last!!
    }

    private fun follow(userId: Int) = call<String> { followUnfollowUser(1, userId, it) }

    private fun followerIds(userId: Int) =
        (call { getUserFollower(userId, it) } as APIResult.Success).data.map { it.userId }

    private fun <A : Activity> open(type: Class<A>, id: Int? = null): A =
        Robolectric.buildActivity(type, Intent(app, type).apply { id?.let { putExtra("id", it) } }).setup().get()

    private fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Lays the list out so that its rows exist. */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun openProfile(id: Int): OtherUserProfileActivity = open(OtherUserProfileActivity::class.java, id).also {
        TestSupport.awaitUntil { it.binding.profileCard.root.visibility == View.VISIBLE }
    }

    private fun profileMenu(profile: OtherUserProfileActivity, item: Int) {
        profile.binding.profileCard.ivOptions.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()

    @Test
    fun followersAndFollowingLists() {
        val (ann, annEmail) = account("Ann")
        val (bob, _) = account("Bob")
        follow(ann)
        signIn(annEmail)
        follow(bob)
        val (carl, _) = account("Carl")

        val followers = open(FollowersActivity::class.java, ann)
        TestSupport.awaitUntil { followers.adapter.followers.isNotEmpty() }
        assertEquals(listOf(bob), followers.adapter.followers.map { it.userId })
        assertEquals("1 Follower", followers.titleView.text.toString())
        followers.binding.recyclerView.layOut()
        assertEquals("Bob Test", followers.binding.recyclerView.getChildAt(0).findViewById<TextView>(R.id.tvName).text)

        val following = open(FollowingActivity::class.java, bob)
        TestSupport.awaitUntil { following.adapter.followings.isNotEmpty() }
        assertEquals(listOf(ann), following.adapter.followings.map { it.userId })

        val none = open(FollowingActivity::class.java, carl)
        val empty = none.binding.emptyState.emptyText
        TestSupport.awaitUntil { empty.text.isNotEmpty() }
        assertEquals(app.getString(R.string.No_user_exists), empty.text)
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun unknownUserShowsServerMessage() {
        account("Dora")
        val followers = open(FollowersActivity::class.java, 987654)
        TestSupport.awaitUntil { snackbar(followers) != null }
        assertEquals("User not found.", snackbar(followers))
    }

    @Test
    fun followThenUnfollowWithConfirmation() {
        val (eve, _) = account("Eve")
        account("Finn")
        val profile = openProfile(eve)
        val noPosts = profile.binding.loadingLayout.emptyText
        TestSupport.awaitUntil { noPosts.text.isNotEmpty() }
        assertEquals(app.getString(R.string.no_post_found_msg), noPosts.text)
        assertEquals("Eve Test", profile.binding.profileCard.tvName.text.toString())
        val button = profile.binding.profileCard.btnFollowUnfollow
        assertEquals("Follow", button.text.toString())

        button.performClick()
        TestSupport.awaitUntil { button.text.toString() == app.getString(R.string.following) }
        assertEquals("1", profile.binding.profileCard.tvFollowerCount.text.toString())
        assertEquals(1, followerIds(eve).size)

        button.performClick()
        confirm()
        TestSupport.awaitUntil { button.text.toString() == app.getString(R.string.follow) }
        assertEquals(app.getString(R.string.unfollowing_success_msg, "Eve Test"), snackbar(profile))
        assertTrue(followerIds(eve).isEmpty())
    }

    @Test
    fun reportNeedsAReason() {
        val (gus, _) = account("Gus")
        account("Hana")
        val profile = openProfile(gus)
        profileMenu(profile, R.id.report)
        val dialog = ShadowDialog.getLatestDialog()
        val error = dialog.findViewById<TextView>(R.id.tvUniqueError)

        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.err_post_report_reason), error.text.toString())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText("Spam")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        TestSupport.awaitUntil { snackbar(profile) != null }
        assertEquals("User reported successfully.", snackbar(profile))
    }

    @Test
    fun blockShowsInBlockedListThenUnblock() {
        val (ivy, _) = account("Ivy")
        account("Jon")
        val profile = openProfile(ivy)
        profileMenu(profile, R.id.block)
        confirm()
        TestSupport.awaitUntil { profile.isFinishing }
        assertEquals(601, shadowOf(profile).resultCode)

        val blocked = open(BlockedMembersActivity::class.java)
        TestSupport.awaitUntil { blocked.adapter.users.isNotEmpty() }
        assertEquals(listOf(ivy), blocked.adapter.users.map { it.id })
        val row = blocked.binding.recyclerView.layOut().getChildAt(0)
        assertEquals(app.getString(R.string.unblock), row.findViewById<TextView>(R.id.btnUnblock).text.toString())

        row.findViewById<View>(R.id.btnUnblock).performClick()
        TestSupport.awaitUntil { snackbar(blocked) != null }
        assertTrue((call { getUserBlockList(it) } as APIResult.Success).data.isEmpty())
    }

    @Test
    fun myPostsEmptyForANewUser() {
        account("Kim")
        val posts = open(MyPostActivity::class.java)
        val empty = posts.binding.layoutEmpty.emptyText
        TestSupport.awaitUntil { empty.text.isNotEmpty() }
        assertEquals(app.getString(R.string.no_post_found_msg), empty.text)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, posts.binding.cvMyPosts.visibility)
    }

    @Test
    fun noRecommendationsOnceEveryoneIsFollowed() {
        account("Lea")
        while (true) {
            val suggestions = (call { getFollowerSuggestion(it) } as APIResult.Success).data
            if (suggestions.isEmpty()) break
            suggestions.forEach { follow(it.id) }
        }
        val screen = open(FollowingAndSuggetionActivity::class.java)
        var recommended: RecommendedFragment? = null
        TestSupport.awaitUntil {
            recommended = screen.supportFragmentManager.fragments.filterIsInstance<RecommendedFragment>().firstOrNull()
            recommended?.binding?.layoutEmpty?.emptyText?.text?.isNotEmpty() == true
        }
        assertEquals(app.getString(R.string.no_recommedation_found), recommended!!.binding.layoutEmpty.emptyText.text)
        assertEquals(0, recommended!!.adapter!!.itemCount)
    }
}
