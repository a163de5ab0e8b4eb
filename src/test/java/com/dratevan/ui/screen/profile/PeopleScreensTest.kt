/*
 * Robolectric tests for the people screens: own posts, another user's profile, follow and
 * unfollow, follower and following lists, blocking, reporting and follow suggestions. Data is set
 * up through Fixtures as whichever session is current, usually by signing up the target user first
 * and the acting user last. Screens are built with an optional "id" extra and polled until their
 * list rows or empty-state text appear. Row and profile menus are driven through
 * TestSupport.chooseFromMenu and confirm. Outcomes are checked on screen and, where it matters, by
 * querying UserProfileRepository again.
 */
package com.dratevan.ui.screen.profile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.UserProfileRepository
import app.feed.adapter.FollowSuggestionAdapter
import app.profile.listeners.FollowingFragment
import app.profile.listeners.RecommendedFragment
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.data.entity.User
import com.dratevan.testing.Fixtures
import com.dratevan.testing.Fixtures.createPost
import com.dratevan.testing.Fixtures.follow
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.confirm
import com.dratevan.testing.TestSupport.context
import com.dratevan.testing.TestSupport.row
import com.dratevan.testing.TestSupport.snackbarText
import com.dratevan.ui.screen.myPost.MyPostActivity
import com.dratevan.ui.screen.settings.BlockedMembersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My posts, another user's profile, follows, follower lists, blocks, reports, suggestions. */
@RunWith(RobolectricTestRunner::class)
class PeopleScreensTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val freshViewModels = TestSupport.Fresh()

    /**
     * Blocks on the follower request and keeps only the ids. A failure result makes the cast throw
     * and fails the test.
     */
    private fun followerIds(userId: Int): List<Int> =
        (Fixtures.call<APIResult<ArrayList<Follower>>> { UserProfileRepository(context).getUserFollower(userId, it) }
            as APIResult.Success).data.map { it.userId }

    /**
     * Follow suggestions for the signed-in session, read straight from the repository.
     */
    private fun suggestions(): List<User> =
        (Fixtures.call<APIResult<ArrayList<User>>> { UserProfileRepository(context).getFollowerSuggestion(it) }
            as APIResult.Success).data

    private fun <A : Activity> open(type: Class<A>, id: Int? = null): A =
        Robolectric.buildActivity(type, Intent(context, type).apply { id?.let { putExtra("id", it) } }).setup().get()

    private fun openProfile(id: Int): OtherUserProfileActivity = open(OtherUserProfileActivity::class.java, id).also {
        // The profile card turns visible once the user's data has loaded.
        TestSupport.awaitUntil { it.binding.profileCard.root.visibility == View.VISIBLE }
    }

    private fun profileMenu(profile: OtherUserProfileActivity, item: Int) {
        // Opens the profile's options menu and picks the item by its menu id.
        profile.binding.profileCard.ivOptions.performClick()
        TestSupport.chooseFromMenu(item)
    }

    /** The recommended tab of the following-and-suggestions screen, once its list has loaded. */
    private fun recommendedTab(): RecommendedFragment {
        val screen = open(FollowingAndSuggetionActivity::class.java)
        var recommended: RecommendedFragment? = null
        TestSupport.awaitUntil {
            // The fragment is looked up again on every poll, because the screen may attach it
            // after setup.
            recommended = screen.supportFragmentManager.fragments.filterIsInstance<RecommendedFragment>().firstOrNull()
            // Ready when the list has rows or the empty text is filled, so a list with no
            // recommendations also ends the wait.
            recommended?.let { it.adapter!!.itemCount > 0 || it.binding.layoutEmpty.emptyText.text.isNotEmpty() } == true
        }
        return recommended!!
    }

    /** The list of whom the user follows, once its rows are there. */
    private fun followingList(userId: Int): FollowingActivity = open(FollowingActivity::class.java, userId).also {
        TestSupport.awaitUntil { it.adapter.followings.isNotEmpty() }
    }

    /** The following tab of the following-and-suggestions screen, once its rows are there. */
    private fun followingTab(): Pair<FollowingAndSuggetionActivity, FollowingFragment> {
        val screen = open(FollowingAndSuggetionActivity::class.java)
        var following: FollowingFragment? = null
        TestSupport.awaitUntil {
            following = screen.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().firstOrNull()
            // The view is checked before the adapter so that the wait does not touch a fragment
            // whose view is not created yet.
            following?.let { it.view != null && it.adapter.itemCount > 0 } == true
        }
        return screen to following!!
    }

    private fun rowMenu(list: RecyclerView, item: Int) {
        // Always acts on the first row's options icon.
        row(list, 0).itemView.findViewById<View>(R.id.ivOptions).performClick()
        TestSupport.chooseFromMenu(item)
    }

    /** Reports the list's first row with a reason and hands back the report dialog. */
    private fun reportFirstRow(list: RecyclerView): Dialog {
        // In these row menus, singleItem3 is the report item.
        rowMenu(list, R.id.singleItem3)
        val report = ShadowDialog.getLatestDialog()
        report.findViewById<EditText>(R.id.edtPostReportReason).setText("Spam")
        report.findViewById<View>(R.id.btnSubmit).performClick()
        // The dialog is returned so the caller can check that it closed after the submission.
        return report
    }

    @Test
    fun myPostsAreListedOrNoneSaid() {
        signUp("Kim")
        val none = open(MyPostActivity::class.java)
        val empty = none.binding.layoutEmpty.emptyText
        TestSupport.awaitUntil { empty.text.isNotEmpty() }
        // With no posts, the empty text is shown and the posts card is hidden.
        assertEquals(context.getString(R.string.no_post_found_msg), empty.text)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, none.binding.cvMyPosts.visibility)

        createPost("Kim's walk")
        // A new screen is built so that it loads after the post exists.
        val mine = open(MyPostActivity::class.java)
        TestSupport.awaitUntil { mine.postAdapter.posts.isNotEmpty() }
        assertEquals(listOf("Kim's walk"), mine.postAdapter.posts.map { it.postTitle })
        assertEquals(View.VISIBLE, mine.binding.cvMyPosts.visibility)
    }

    @Test
    fun anotherUsersProfileShowsThemAndTheirPosts() {
        val ada = signUp("Ada")
        createPost("Ada's harbour")
        signUp("Ben")
        val profile = openProfile(ada.user.id)
        TestSupport.awaitUntil { profile.postAdapter!!.posts.isNotEmpty() }
        assertEquals(listOf("Ada's harbour"), profile.postAdapter!!.posts.map { it.postTitle })
        assertEquals("Ada Lee", profile.binding.profileCard.tvName.text.toString())
        // The follow button is shown because Ben, not Ada, is signed in.
        assertEquals(View.VISIBLE, profile.binding.profileCard.btnFollowUnfollow.visibility)
    }

    @Test
    fun followThenUnfollowWithConfirmation() {
        val eve = signUp("Eve").user.id
        signUp("Finn")
        val profile = openProfile(eve)
        // Eve has no posts, so the profile's empty text is what shows that loading has finished.
        val noPosts = profile.binding.loadingLayout.emptyText
        TestSupport.awaitUntil { noPosts.text.isNotEmpty() }
        assertEquals(context.getString(R.string.no_post_found_msg), noPosts.text)
        val button = profile.binding.profileCard.btnFollowUnfollow
        assertEquals("Follow", button.text.toString())

        button.performClick()
        TestSupport.awaitUntil { button.text.toString() == context.getString(R.string.following) }
        // The follower count on the card goes from 0 to 1, and the server agrees.
        assertEquals("1", profile.binding.profileCard.tvFollowerCount.text.toString())
        assertEquals(1, followerIds(eve).size)

        button.performClick()
        // Unfollowing asks first, and nothing changes until the confirm.
        confirm()
        TestSupport.awaitUntil { button.text.toString() == context.getString(R.string.follow) }
        assertEquals(context.getString(R.string.unfollowing_success_msg, "Eve Lee"), snackbarText(profile))
        assertTrue(followerIds(eve).isEmpty())
    }

    @Test
    fun followersAndFollowingListsAndAnUnknownUser() {
        val ann = signUp("Ann")
        val bob = signUp("Bob").user.id
        // Bob, the current session, follows Ann. The switch to Ann then makes her follow Bob, and
        // Carl is signed up last following nobody.
        follow(ann.user.id)
        use(ann)
        follow(bob)
        val carl = signUp("Carl").user.id

        val followers = open(FollowersActivity::class.java, ann.user.id)
        TestSupport.awaitUntil { followers.adapter.followers.isNotEmpty() }
        assertEquals(listOf(bob), followers.adapter.followers.map { it.userId })
        // The title takes the singular form for one follower.
        assertEquals("1 Follower", followers.titleView.text.toString())
        assertEquals("Bob Lee", row(followers.binding.recyclerView, 0).itemView.findViewById<TextView>(R.id.tvName).text)

        val following = open(FollowingActivity::class.java, bob)
        TestSupport.awaitUntil { following.adapter.followings.isNotEmpty() }
        assertEquals(listOf(ann.user.id), following.adapter.followings.map { it.userId })

        val none = open(FollowingActivity::class.java, carl)
        val empty = none.binding.emptyState.emptyText
        TestSupport.awaitUntil { empty.text.isNotEmpty() }
        // A user who follows nobody gets the No_user_exists empty text.
        assertEquals(context.getString(R.string.No_user_exists), empty.text)
        assertEquals(View.VISIBLE, empty.visibility)

        // No test user has this id, so the server's "User not found." message is shown in a
        // snackbar.
        val unknown = open(FollowersActivity::class.java, 987654)
        TestSupport.awaitUntil { snackbarText(unknown) != null }
        assertEquals("User not found.", snackbarText(unknown))
    }

    @Test
    fun reportNeedsAReason() {
        val gus = signUp("Gus").user.id
        signUp("Hana")
        val profile = openProfile(gus)
        profileMenu(profile, R.id.report)
        val dialog = ShadowDialog.getLatestDialog()
        val error = dialog.findViewById<TextView>(R.id.tvUniqueError)

        // Submitting with no reason shows the inline error, and the dialog stays open.
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(context.getString(R.string.err_post_report_reason), error.text.toString())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.edtPostReportReason).setText("Spam")
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        TestSupport.awaitUntil { snackbarText(profile) != null }
        assertEquals("User reported successfully.", snackbarText(profile))
    }

    @Test
    fun blockShowsInBlockedListThenUnblock() {
        val ivy = signUp("Ivy").user.id
        signUp("Jon")
        val profile = openProfile(ivy)
        profileMenu(profile, R.id.block)
        // After the confirm, the profile finishes with result code 601.
        confirm()
        TestSupport.awaitUntil { profile.isFinishing }
        assertEquals(601, shadowOf(profile).resultCode)

        val blocked = open(BlockedMembersActivity::class.java)
        TestSupport.awaitUntil { blocked.adapter.users.isNotEmpty() }
        assertEquals(listOf(ivy), blocked.adapter.users.map { it.id })
        // The blocked list shows an unblock button for each blocked user.
        val unblock = row(blocked.binding.recyclerView, 0).itemView.findViewById<TextView>(R.id.btnUnblock)
        assertEquals(context.getString(R.string.unblock), unblock.text.toString())

        unblock.performClick()
        TestSupport.awaitUntil { snackbarText(blocked) != null }
        // The server's block list is empty after unblocking, not just the screen.
        val list = Fixtures.call<APIResult<ArrayList<User>>> { UserProfileRepository(context).getUserBlockList(it) }
        assertTrue((list as APIResult.Success).data.isEmpty())
    }

    @Test
    fun aRecommendedPersonIsFollowedFromTheList() {
        val me = signUp("Mo").user.id
        val recommended = recommendedTab()
        // The first recommended user is kept so the follow can be checked on the server.
        val first = recommended.adapter!!.users[0]
        val suggestion = row(recommended.binding.rvRecommended, 0) as FollowSuggestionAdapter.SuggestionViewHolder
        suggestion.followButton.performClick()
        // The button switches to the unFollow text once the follow has gone through.
        TestSupport.awaitUntil { suggestion.followButton.text == context.getString(R.string.unFollow) }
        assertTrue(me in followerIds(first.id))
    }

    @Test
    fun noRecommendationsOnceEveryoneIsFollowed() {
        signUp("Lea")
        // Re-queries after each round of follows and stops only when the server returns no
        // suggestions at all.
        while (true) {
            val suggestions = suggestions()
            if (suggestions.isEmpty()) break
            suggestions.forEach { follow(it.id) }
        }
        val recommended = recommendedTab()
        assertEquals(context.getString(R.string.no_recommedation_found), recommended.binding.layoutEmpty.emptyText.text)
        assertEquals(0, recommended.adapter!!.itemCount)
    }

    @Test
    fun anOfflineUnfollowOnTheFollowingTabLeavesTheRowFollowed() {
        val nia = signUp("Nia").user.id
        signUp("Ola")
        follow(nia)
        val (screen, following) = followingTab()
        val niaRow = following.adapter.followings[0]
        assertEquals(1, niaRow.userIsFollow)

        // Clearing the active network leaves the device offline for the next action.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // singleItem is the row menu item used here to unfollow.
        rowMenu(following.binding.rvFollowingList, R.id.singleItem)
        TestSupport.awaitSnackbar(screen, context.getString(R.string.err_no_connection))
        // The row object still has userIsFollow 1, since the offline request never changed it.
        assertEquals(1, niaRow.userIsFollow)
    }

    @Test
    fun aReportFromTheFollowingTabClosesItsDialog() {
        val uma = signUp("Uma").user.id
        signUp("Vic")
        follow(uma)
        val (screen, following) = followingTab()
        val report = reportFirstRow(following.binding.rvFollowingList)
        TestSupport.awaitSnackbar(screen, "User reported successfully.")
        assertFalse(report.isShowing)
    }

    @Test
    fun aReportFromTheFollowingListClosesItsDialogAndAReloadDoesNotShowIt() {
        val pia = signUp("Pia").user.id
        val quin = signUp("Quin").user.id
        follow(pia)
        val following = followingList(quin)
        val report = reportFirstRow(following.binding.rvFollowingList)
        TestSupport.awaitSnackbar(following, "User reported successfully.")
        assertFalse(report.isShowing)

        // The current list object is kept so the wait can detect a reload, which the adapter
        // signals by swapping in a new list.
        val before = following.adapter.followings
        following.loadFollowings()
        TestSupport.awaitUntil { following.adapter.followings !== before }
        // The reload does not reopen the report dialog.
        assertNotSame(report, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aChatOpenedFromTheFollowingListKeepsItsChannelOnTheRow() {
        val rae = signUp("Rae").user.id
        val sol = signUp("Sol").user.id
        follow(rae)
        val following = followingList(sol)
        // singleItem2 opens a chat for a result with request code 13.
        rowMenu(following.binding.rvFollowingList, R.id.singleItem2)
        val chat = shadowOf(following).nextStartedActivityForResult
        assertEquals(13, chat.requestCode)
        // The returned position picks the row, and the returned channelId is stored on it.
        shadowOf(following).receiveResult(chat.intent, Activity.RESULT_OK,
            Intent().putExtra("position", 0).putExtra("channelId", 4711))
        assertEquals(4711, following.adapter.followings[0].messageChannelId)
    }
}
