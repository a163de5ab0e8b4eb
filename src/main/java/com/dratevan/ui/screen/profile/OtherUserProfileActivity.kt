/*
 * Shows another user's profile card and a paged list of their posts, and lets a logged-in viewer
 * follow, block, message, comment, reply and like. onCreate builds the view bindings by hand,
 * reads the profile id from the intent and calls loadProfile, which fetches the user through
 * AccountViewModel and then calls loadPosts(true) to fill OtherUserProfileViewModel.posts. The
 * loaded user in viewModel.profileUser is the shared state: follow, block, messaging, the options
 * menu and onBackPressed all read or change it in place. Requests report APIResult values;
 * InProgress shows the progress dialog, and hideProgress closes it on Success or Failure.
 */
package com.dratevan.ui.screen.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import coil.load
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ReplyComment
import app.model.enums.CommentAction
import app.model.enums.ContentType
import app.model.enums.ErrorType
import app.model.enums.PostListSource
import app.data.prefs.PreferenceStore
import app.databinding.AlertDialogBinding
import app.databinding.EmptyViewBinding
import app.databinding.ProfileCardBinding
import app.databinding.ScrollFeedBinding
import app.databinding.ToolbarBinding
import app.feed.adapter.PostAdapter
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.PostDetailsActivity
import com.dratevan.ui.screen.home.VideoActivity
import com.dratevan.ui.screen.messages.ChatActivity
import com.dratevan.ui.screen.other.MediaActivity
import app.viewmodel.AccountViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.OtherUserProfileViewModel
import app.ui.AppUtils
import app.ui.PostShareHelper
import app.util.ClientFactory
import app.profile.listeners.CommentMenuItemListener
import app.profile.listeners.CommentMenuListener
import app.profile.listeners.DeleteClickListener
import app.profile.listeners.DismissDialogListener
import app.profile.listeners.InfiniteScrollListener
import app.profile.listeners.OtherProfileRefreshListener
import app.profile.listeners.PostMenuClickListener
import app.profile.listeners.ProfileCommentsObserver
import app.profile.listeners.ProfileMenuClickListener

import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.widget.Container

/**
 * Receives adapter callbacks through PostAdapter.PostActionListener (the overrides from
 * onPostOptionSelected on) and every profile-card and toolbar tap through the single onClick. Its
 * activity result is written by many paths: 112 with a video position, RESULT_OK after follow,
 * unblock, comment or like changes, 601 after blocking, and 123 or 125 from onBackPressed. The
 * last setResult before finishing is the one the caller receives.
 */
class OtherUserProfileActivity : AppCompatActivity(), PostAdapter.PostActionListener, View.OnClickListener {

    /**
     * Assigned in onCreate only after loadProfile has started, so code reached from the profile
     * callback must not read it; the adapter callbacks use it to check login and to compare ids
     * with userId.
     */
    lateinit var session: PreferenceStore

    lateinit var dialog: Dialog
    /**
     * Holds the screen's shared state: profileUserId from the intent, profileUser once loaded, and
     * the posts list that the adapter callbacks index into. It also performs the posts, follow and
     * block requests.
     */
    lateinit var viewModel: OtherUserProfileViewModel
    /**
     * Used only for per-post work: adding and editing comments and replies, post and comment
     * likes, and the view counter update.
     */
    lateinit var postViewModel: HomeViewModel
    /**
     * Used here only for getProfile in loadProfile; following itself goes through
     * viewModel.followUser.
     */
    lateinit var followViewModel: AccountViewModel

    @JvmField var postAdapter: PostAdapter? = null


    /**
     * Assigned once in onCreate before setContentView; every view access in this class goes
     * through it.
     */
    lateinit var binding: ScrollFeedBinding

    /**
     * Replaced each time the profile options popup opens; null until ivOptions is first tapped.
     */
    var optionsMenu: Menu? = null

    /**
     * True from the moment loadPosts sends a request until that request reports Success or
     * Failure; an InProgress result leaves it true. As a public JVM field it can be read by the
     * listener classes this activity hands itself to.
     */
    @JvmField var loadingMore = false

    /**
     * Modal progress indicator shown on InProgress results and at the start of loadProfile; closed
     * through hideProgress, or directly in loadProfile when no posts load follows.
     */
    var progressDialog: Dialog? = null
    companion object {
        const val defaultCounter = 0
    }

    /**
     * Handles results of screens this activity started for a result: 201 is post details, 8 is the
     * chat screen and 500 reloads on success. Request codes not listed in the when are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 201 is the post details screen opened in onCommentLiked. Result 112 carries the
        // latest video position: it is applied to the adapter and forwarded unchanged to this
        // screen's caller. Result 500 reloads the whole profile.
        when (requestCode) {
            201 -> {
                if (resultCode == 112) {
                    // A null data intent yields null here, and the adapter's counter is then reset
                    // to 0.
                    val videoPlayCounter = data?.getIntExtra("videoPlayCounter", 0)
                    postAdapter?.pendingPosition = videoPlayCounter ?: 0
                    setResult(112, data)
                } else if (resultCode == 500) {
                    loadProfile()
                }
            }
            // Request 8 is the chat screen opened from btnMessages. On RESULT_OK with data, the
            // returned channelId (0 if the extra is absent) is written into the loaded profile
            // user and sent back together with the user id as this screen's RESULT_OK result.
            8 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If no profile is loaded, the safe call skips the assignment and the result
                    // intent below carries null values.
                    viewModel.profileUser.value?.messageChannelId = data.getIntExtra("channelId", 0)
                    val resultIntent = Intent().apply {
                        putExtra("channelId", viewModel.profileUser.value?.messageChannelId)
                        putExtra("id", viewModel.profileUser.value?.id)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            }
            // Request 500 reloads the profile only on RESULT_OK; any other result code leaves the
            // screen as it is.
            500 -> {
                if (resultCode == Activity.RESULT_OK) {
                    loadProfile()
                }
            }
        }
    }

    /**
     * Builds the two view bindings by hand. Each findViewById result is checked, and a missing
     * view throws NullPointerException with its resource name, so a layout change that drops or
     * renames an id fails here at startup instead of later at first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_other_user_profile, null, false)
        val cardProfile = view.findViewById<View>(R.id.cardProfile)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardProfile))
        val barrier = cardProfile.findViewById<Barrier>(R.id.barrier)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.barrier))
        val btnFollowUnfollow = cardProfile.findViewById<Button>(R.id.btnFollowUnfollow)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.btnFollowUnfollow))
        val btnMessages = cardProfile.findViewById<Button>(R.id.btnMessages)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.btnMessages))
        val cvUserProfile = cardProfile.findViewById<CardView>(R.id.cvUserProfile)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.cvUserProfile))
        val ivLocation = cardProfile.findViewById<ImageView>(R.id.ivLocation)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.ivLocation))
        val ivOptions = cardProfile.findViewById<ImageView>(R.id.ivOptions)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.ivOptions))
        val ivProfile = cardProfile.findViewById<CircleImageView>(R.id.ivProfile)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.ivProfile))
        val seperator = cardProfile.findViewById<View>(R.id.seperator)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.seperator))
        val tvFollower = cardProfile.findViewById<TextView>(R.id.tvFollower)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvFollower))
        val tvFollowerCount = cardProfile.findViewById<TextView>(R.id.tvFollowerCount)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvFollowerCount))
        val tvFollowing = cardProfile.findViewById<TextView>(R.id.tvFollowing)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvFollowing))
        val tvFollowingCount = cardProfile.findViewById<TextView>(R.id.tvFollowingCount)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvFollowingCount))
        val tvLocation = cardProfile.findViewById<TextView>(R.id.tvLocation)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvLocation))
        val tvName = cardProfile.findViewById<TextView>(R.id.tvName)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvName))
        val tvUserAbout = cardProfile.findViewById<TextView>(R.id.tvUserAbout)
            ?: throw NullPointerException("Missing required view with ID: " + cardProfile.resources.getResourceName(R.id.tvUserAbout))
        // The constructor arguments are positional; their order must match the binding's parameter
        // list, otherwise views of the same type would be bound to the wrong properties without
        // any error.
        val profileCard = ProfileCardBinding(
            cardProfile as ConstraintLayout, barrier, btnFollowUnfollow, btnMessages, cvUserProfile, ivLocation,
            ivOptions, ivProfile, seperator, tvFollower, tvFollowerCount, tvFollowing, tvFollowingCount,
            tvLocation, tvName, tvUserAbout
        )
        val clOtherUserProfile = view.findViewById<ConstraintLayout>(R.id.clOtherUserProfile)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clOtherUserProfile))
        val clProfilePostList = view.findViewById<ConstraintLayout>(R.id.clProfilePostList)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clProfilePostList))
        val layoutEmpty = view.findViewById<View>(R.id.layoutEmpty)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutEmpty))
        // The empty view and the toolbar are bound through their own bind methods instead of field
        // by field.
        val emptyView = EmptyViewBinding.bind(layoutEmpty)
        val nsvOtherProfile = view.findViewById<NestedScrollView>(R.id.nsvOtherProfile)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nsvOtherProfile))
        val pbMyLoadMorePost = view.findViewById<ProgressBar>(R.id.pbMyLoadMorePost)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbMyLoadMorePost))
        val rvPostList = view.findViewById<Container>(R.id.rvPostList)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvPostList))
        // The inflated root itself must be a SwipeRefreshLayout or this cast throws
        // ClassCastException. It is passed twice below, once as the binding root and once as the
        // pull-to-refresh layout.
        val swipeRefreshLayout = view as SwipeRefreshLayout
        val tbUserProfile = view.findViewById<View>(R.id.tbUserProfile)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tbUserProfile))
        val toolbar = ToolbarBinding.bind(tbUserProfile)
        binding = ScrollFeedBinding(
            swipeRefreshLayout, profileCard, clOtherUserProfile, clProfilePostList, emptyView,
            nsvOtherProfile, pbMyLoadMorePost, rvPostList, swipeRefreshLayout, toolbar
        )
        setContentView(binding.root)
        // ViewModelProvider(this) scopes each model to this activity, so the models outlive
        // configuration changes and the same instance comes back for the same class.
        viewModel = ViewModelProvider(this)[OtherUserProfileViewModel::class.java]
        followViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        // getIntExtra gives 0 when "id" is absent. From here on profileUserId holds this profile's
        // user id: loadProfile requests it, the logged-in check compares it with session.userId,
        // and onViewMoreClicked checks against it.
        intent.getIntExtra("id", 0).let { userId ->
            viewModel.profileUserId = userId
        }
        // Created before loadProfile, which shows it immediately.
        progressDialog = ClientFactory.createProgressDialog(this)
        // Order matters: showEmptyState(false) hides the empty text but makes the list visible, so
        // the list is hidden again right after and stays hidden, together with the card, until the
        // profile and its first page arrive.
        showEmptyState(false)
        binding.profileCard.root.visibility = View.GONE
        binding.container.visibility = View.GONE
        // loadProfile starts before session, postViewModel and postAdapter are assigned. The path
        // it reaches, its callback and loadPosts, touches only binding, viewModel, progressDialog
        // and resources, and that must stay true if the path changes.
        loadProfile()
        session = PreferenceStore(this)
        postViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        binding.container.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Starts with an empty list; post data reaches the screen through viewModel.posts,
        // observed just below.
        postAdapter = PostAdapter(
            this,
            ArrayList(),
            this,
            PostListSource.OTHER_USER_PROFILE
        )
        binding.container.adapter = postAdapter
        // LiveData delivers to this observer only while the activity is at least started and
        // removes it on destroy, so no manual removal is needed.
        viewModel.posts.observe(this, ProfileCommentsObserver(this))
        // The caller's video position, 0 when absent, seeds the adapter's pendingPosition, the
        // same field onActivityResult later updates from the details screen.
        val videoPlaybackCounter = intent.getIntExtra("videoPlayCounter", 0)
        postAdapter?.pendingPosition = videoPlaybackCounter
        // A logged-in viewer on their own profile (profileUserId equal to session.userId, e.g.
        // both 42) gets no follow, message or options controls, while on anyone else's profile all
        // three show. A logged-out viewer has follow and message hidden but keeps the options
        // icon.
        if (session.isLoggedIn()) {
            if (viewModel.profileUserId == session.userId) {
                hideProfileActions(true)
            } else {
                hideProfileActions(false)
            }
        } else {
            binding.profileCard.btnFollowUnfollow.visibility = View.GONE
            binding.profileCard.btnMessages.visibility = View.GONE
            binding.profileCard.ivOptions.visibility = View.VISIBLE
        }
        // All of these taps go to onClick, which tells them apart by comparing the view instance.
        binding.profileCard.tvFollowerCount.setOnClickListener(this)
        binding.profileCard.tvFollower.setOnClickListener(this)
        binding.profileCard.btnFollowUnfollow.setOnClickListener(this)
        binding.profileCard.tvFollowingCount.setOnClickListener(this)
        binding.profileCard.tvFollowing.setOnClickListener(this)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.profileCard.ivOptions.setOnClickListener(this)
        binding.profileCard.btnMessages.setOnClickListener(this)
        // Both listeners receive the activity itself. The scroll listener is attached to the
        // NestedScrollView's ViewTreeObserver, so it fires on scroll changes anywhere in that view
        // tree, not only in the scroll view.
        binding.pullRefreshLayout.setOnRefreshListener(OtherProfileRefreshListener(this))
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(InfiniteScrollListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Rebinds every row each time the screen leaves the foreground.
        postAdapter?.notifyDataSetChanged()
    }


    override fun onResume() {
        super.onResume()
        // Reassigns the adapter's listener to this activity on every return to the foreground.
        postAdapter?.listener = this
    }

    /**
     * Fetches the profile for profileUserId, fills the card, then loads the first page of posts.
     * When completed is false, the callback only dismisses the progress dialog. When completed is
     * true but the user is null, the card and list are hidden and posts is emptied.
     */
    fun loadProfile() {
        // Shown before the request. After a successful profile fetch it stays up through
        // loadPosts(true), whose hideProgress closes it.
        progressDialog?.show()
        // Only the second and third callback values are used: completed and the fetched user.
        followViewModel.getProfile(viewModel.profileUserId) { _, completed, user ->
            if (completed) {
                if (user != null) {
                    // Stored first because the rest of the screen, loadPosts below included, reads
                    // the profile from viewModel.profileUser and not from the callback argument.
                    viewModel.profileUser.value = user
                    binding.profileCard.root.visibility = View.VISIBLE

                    viewModel.profileUser.value?.let { existingUser ->
                        if (existingUser.userProfileThumb.isNotEmpty()) {
                            binding.profileCard.ivProfile.load(existingUser.userProfileThumb) {
                                placeholder(R.drawable.ic_profile)
                            }
                        } else {
                            binding.profileCard.ivProfile.load(R.drawable.ic_profile) {
                                placeholder(R.drawable.ic_profile)
                            }
                        }
                        // The toolbar title and the card name get the same joined first and last
                        // name.
                        binding.toolbar.titleText.text = AppUtils.joinWithSpace(existingUser.firstName.toString(), existingUser.lastName.toString())
                        binding.profileCard.tvName.text = AppUtils.joinWithSpace(existingUser.firstName.toString(), existingUser.lastName.toString())
                        binding.profileCard.tvFollowerCount.text = existingUser.followersCounter.toString()
                        // The plural form follows the count: in English a count of 1 picks the one
                        // quantity, while 0 or 5 pick other.
                        binding.profileCard.tvFollower.text = (resources.getQuantityString(R.plurals.follower, existingUser.followersCounter))
                        binding.profileCard.tvFollowingCount.text = existingUser.followingCounter.toString()
                        if (existingUser.aboutMe.isNullOrEmpty()) {
                            binding.profileCard.tvUserAbout.visibility = View.GONE
                        } else {
                            binding.profileCard.tvUserAbout.visibility = View.VISIBLE
                            // The length is measured on the raw text, trimmed, before decodeText
                            // runs. Text of 120 characters takes the read-more path, while exactly
                            // 80 characters is shown in full.
                            val aboutMe = existingUser.aboutMe.toString().trim().length
                            if (aboutMe > 80) {
                                AppUtils.applyLongReadMore(ClientFactory.decodeText(existingUser.aboutMe).trim().toString(), binding.profileCard.tvUserAbout, this)
                            } else {
                                binding.profileCard.tvUserAbout.text = ClientFactory.decodeText(existingUser.aboutMe).trim().toString()
                            }
                        }
                        // The country text is set even when null or empty; only the location icon
                        // depends on a value being present.
                        binding.profileCard.tvLocation.text = existingUser.country
                        if (!existingUser.country.isNullOrEmpty()) {
                            binding.profileCard.ivLocation.visibility = View.VISIBLE
                        } else {
                            binding.profileCard.ivLocation.visibility = View.GONE
                        }
                        // Only 1 counts as following; 0 or any other value gets the follow
                        // styling. followUser applies the same two styles after a successful
                        // request.
                        if (existingUser.userIsFollow == 1) {

                            binding.profileCard.btnFollowUnfollow.text = getString(R.string.following)
                            binding.profileCard.btnFollowUnfollow.background = ContextCompat.getDrawable(this, R.drawable.draw_back_btn_follow)
                            binding.profileCard.btnFollowUnfollow.setTextColor(ContextCompat.getColor(this, R.color.white))
                        } else {

                            binding.profileCard.btnFollowUnfollow.text = getText(R.string.follow)
                            binding.profileCard.btnFollowUnfollow.setTextColor(ContextCompat.getColor(this, R.color.black))
                            binding.profileCard.btnFollowUnfollow.background = ContextCompat.getDrawable(this, R.drawable.draw_back_btn_messages)
                        }

                    }
                    // Posts are requested only after profileUser is set, since loadPosts
                    // dereferences profileUser.value with !!.
                    loadPosts(true)
                } else {
                    // The dialog is closed here directly because no loadPosts call follows to
                    // close it.
                    progressDialog?.dismiss()
                    binding.profileCard.root.visibility = View.GONE
                    binding.container.visibility = View.GONE
                    viewModel.posts.value = ArrayList()
                }
            } else {
                progressDialog?.dismiss()
            }
        }

    }

    /**
     * Loads a page of this user's posts. reset true is the first page, shown with the modal
     * progress dialog; false is a further page, shown with the bottom progress bar and extra list
     * padding. profileUser must already be loaded or the !! throws.
     */
    fun loadPosts(reset: Boolean) {
        ClientFactory.hideKeyboard(this)
        // Set before the request goes out and cleared by both the Success and the Failure branch.
        loadingMore = true
        viewModel.getMyPosts(viewModel.profileUser.value!!.id, reset) { result ->
            when (result) {
                is APIResult.Success -> {
                    loadingMore = false

                    // Undoes whichever indicator the InProgress branch showed for this mode: bar
                    // and padding for a further page, dialog and refresh spinner for the first.
                    if (!reset) {
                        binding.loadMoreProgress.visibility = View.GONE
                        binding.container.setPadding(0, 0, 0, 0)
                    } else {
                        hideProgress()
                    }
                    "MY_POST_LIST : " + Gson().toJson(viewModel.posts.value)
                    // A null posts value counts as zero items, so it also shows the empty message;
                    // any other size makes the list visible.
                    showEmptyState((viewModel.posts.value?.size ?: 0) == 0)
                }
                is APIResult.Failure -> {
                    loadingMore = false
                    if (!reset) {
                        binding.loadMoreProgress.visibility = View.GONE
                        binding.container.setPadding(0, 0, 0, 0)
                    } else {
                        hideProgress()
                    }
                    // Failures show the server message in a red Snackbar on the refresh layout.
                    Snackbar.make(
                        binding.pullRefreshLayout,
                        result.message.toString(),
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                    }.show()
                    // Only a NO_RESPONSE failure shows the empty message; any other failure calls
                    // showEmptyState(false), which makes the list visible again with whatever
                    // posts it holds.
                    showEmptyState(result.code == ErrorType.NO_RESPONSE)
                }
                APIResult.InProgress -> {
                    if (!reset) {
                        binding.loadMoreProgress.visibility = View.VISIBLE
                        val padding = 50
                        // bottom padding of 50dp converted to pixels, leaving room for the load-more indicator
                        val bottomPadding = padding * resources.displayMetrics.density + 0.5f
                        // The +0.5 makes toInt round to nearest instead of truncating: at density
                        // 2.75, 50 × 2.75 + 0.5 = 138.0 gives 138 px; at density 2.0, 100.5 gives
                        // 100 px.
                        binding.container.setPadding(0, 0, 0, bottomPadding.toInt())

                    } else {
                        // A first-page load uses the modal dialog instead of the bottom bar.
                        progressDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it closes the progress dialog if
     * showing and stops the pull-to-refresh spinner, so every result branch can call it without
     * its own checks.
     */
    fun hideProgress() {
        if (!isFinishing) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
            binding.pullRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Sends 1 to follow or 0 to unfollow the loaded profile user, which must be non-null for the
     * !!. On success the held user, the button and the follower count are updated locally without
     * reloading the profile, and the result is set to RESULT_OK.
     */
    fun followUser(value: Boolean) {
        val userFollowData = viewModel.profileUser.value
        viewModel.followUser(
            if (value) 1 else 0,
            userFollowData!!.id
        ) { result ->
            when (result) {
                is APIResult.Success -> {
                    hideProgress()
                    if (value) {
                        Snackbar.make(
                            binding.rootLayout,
                            getString(
                                R.string.following_success_msg,
                                "${viewModel.profileUser.value?.firstName} ${viewModel.profileUser.value?.lastName}".trim()
                            ),
                            Snackbar.LENGTH_LONG
                        ).apply {
                            // Snackbar styling used throughout this class: the view's padding is
                            // removed, the text may wrap to three lines, and the background is
                            // tinted green for success or red for failure.
                            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                            view.setPadding(0, 0, 0, 0)
                            snackbarText.maxLines = 3
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                        }.show()
                        // Changes the held user object in place, so profileUser does not emit a
                        // new value; onClick and onBackPressed read this field directly and so see
                        // the new state.
                        viewModel.profileUser.value?.userIsFollow = 1
                        binding.profileCard.btnFollowUnfollow.text = getString(R.string.following)

                        binding.profileCard.btnFollowUnfollow.background = ContextCompat.getDrawable(this, R.drawable.draw_back_btn_follow)
                        binding.profileCard.btnFollowUnfollow.setTextColor(ContextCompat.getColor(this, R.color.white))
                        "FOLLOW_COUNTER  :  " + viewModel.profileUser.value?.followersCounter
                        // Local count update: 10 followers becomes 11 here, and an unfollow takes
                        // it back to 10. followersCounter must be non-null for the !!.
                        viewModel.profileUser.value?.followersCounter = viewModel.profileUser.value?.followersCounter!! + 1
                        binding.profileCard.tvFollowerCount.text = viewModel.profileUser.value?.followersCounter.toString()
                        "FOLLOW_COUNTER_1  :  " + viewModel.profileUser.value?.followersCounter
                    } else {

                        Snackbar.make(
                            binding.rootLayout,
                            getString(
                                R.string.unfollowing_success_msg,
                                "${viewModel.profileUser.value?.firstName} ${viewModel.profileUser.value?.lastName}".trim()
                            ),
                            Snackbar.LENGTH_LONG
                        ).apply {
                            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                            view.setPadding(0, 0, 0, 0)
                            snackbarText.maxLines = 3
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                        }.show()
                        viewModel.profileUser.value?.userIsFollow = 0
                        binding.profileCard.btnFollowUnfollow.text = getText(R.string.follow)
                        binding.profileCard.btnFollowUnfollow.setTextColor(ContextCompat.getColor(this, R.color.black))
                        binding.profileCard.btnFollowUnfollow.background = ContextCompat.getDrawable(this, R.drawable.draw_back_btn_messages)
                        "UNFOLLOW_COUNTER  :  " + viewModel.profileUser.value?.followersCounter
                        viewModel.profileUser.value?.followersCounter = viewModel.profileUser.value?.followersCounter!! - 1
                        binding.profileCard.tvFollowerCount.text = viewModel.profileUser.value?.followersCounter.toString()
                        "UNFOLLOW_COUNTER_1  :  " + viewModel.profileUser.value?.followersCounter
                    }
                    // onBackPressed later replaces this result with 123 or 125 according to
                    // userIsFollow.
                    setResult(Activity.RESULT_OK)
                }
                is APIResult.Failure -> {
                    hideProgress()
                    Snackbar.make(
                        binding.rootLayout,
                        result.message.toString(),
                        Snackbar.LENGTH_LONG
                    ).apply {
                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                        view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                    }.show()
                }
                APIResult.InProgress -> {
                    progressDialog?.show()
                }
            }
        }
    }

    /**
     * Sends 1 to block or 0 to unblock the loaded profile user, which must be non-null. Blocking
     * ends this screen with result 601; unblocking keeps it open and sets RESULT_OK.
     */
    fun blockUser(value: Boolean) {
        val userBlockData = viewModel.profileUser.value
        viewModel.blockUser(
            if (value) 1 else 0,
            userBlockData!!.id
        ) { result ->
            when (result) {
                is APIResult.Success -> {
                    hideProgress()
                    if (value) {
                        viewModel.profileUser.value?.userIsBlock = 1
                        // A Toast is used here because finish() follows at once and a Snackbar
                        // lives in this activity's views. A null message becomes an empty string.
                        Toast.makeText(this, result.message ?: "", Toast.LENGTH_LONG).show()
                        setResult(601)
                        finish()
                    } else {
                        viewModel.profileUser.value?.userIsBlock = 0
                        Snackbar.make(
                            binding.rootLayout,
                            result.message ?: "",
                            Snackbar.LENGTH_LONG
                        ).apply {
                            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                            view.setPadding(0, 0, 0, 0)
                            snackbarText.maxLines = 3
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                        }.show()
                        // Unblocking leaves the screen open, so the result can still be replaced
                        // before it closes.
                        setResult(Activity.RESULT_OK)
                    }
                }
                is APIResult.Failure -> {
                    hideProgress()
                    Snackbar.make(
                        binding.rootLayout,
                        result.message.toString(),
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                    }.show()
                }
                APIResult.InProgress -> {
                    progressDialog?.show()
                }
            }
        }

    }

    /**
     * Shows a yes/no dialog that only its buttons can close. Yes hands every id, both visibility
     * values and the dialog itself to DeleteClickListener; No only dismisses it. The listener's
     * constructor takes these values in a different order from this method's parameters, so both
     * lists must be matched by position whenever either changes.
     */
    fun showConfirmDialog(
        title: String,
        message: String,
        visibilityTypeId: Int,
        visibilityType: Int,
        postId: Int,
        commentId: Int,
        replyId: Int,
        operationType: String,
    ) {
        val confirmDialog = Dialog(this, R.style.CustomAlertDialog)
        // requestWindowFeature has to run before setContentView; calling it after content is added
        // makes Android throw AndroidRuntimeException.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        confirmDialog.setCancelable(false)
        val mLayout = AlertDialogBinding.inflate(LayoutInflater.from(this)).root
        confirmDialog.setContentView(mLayout)
        // The dialog spans the screen width and wraps its height.
        confirmDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        confirmDialog.findViewById<TextView>(R.id.tvDialogTitle).text = title
        confirmDialog.findViewById<TextView>(R.id.tvDialogMessage).text = message
        confirmDialog.findViewById<TextView>(R.id.btnYes).setOnClickListener(
            DeleteClickListener(
                this,
                operationType,
                visibilityTypeId,
                postId,
                replyId,
                confirmDialog,
                visibilityType,
                commentId
            )
        )
        confirmDialog.findViewById<TextView>(R.id.btnNo)
            .setOnClickListener(DismissDialogListener(confirmDialog))
        confirmDialog.show()
    }

    /**
     * Adds or edits a comment or reply from the feed. The text is trimmed only to test for
     * emptiness: "  " shows the required-text error and sends nothing, while a non-empty value is
     * sent untrimmed. A logged-out viewer is sent to the login screen, and actions other than the
     * four handled do nothing.
     */
    override fun onPostOptionSelected(
        postIndex: Int,
        postId: Int,
        commentIndex: Int,
        replyIndex: Int,
        postAudienceId: Int,
        userId: Int,
        comment: String,
        action: CommentAction
    ) {
        ClientFactory.hideKeyboard(this)
        if (session.isLoggedIn()) {
            val etCommentString = comment.trim()
            val isEmptyComment = etCommentString.isEmpty()

            when (action) {
                CommentAction.ADD_COMMENT -> {
                    if (isEmptyComment) {
                        Snackbar.make(
                            binding.pullRefreshLayout,
                            getString(R.string.err_comment_required),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                        }.show()
                    } else {
                        // Sent as addUpdateComment(postId, replyIndex, 0, comment); the edit
                        // branch below uses the same argument order.
                        postViewModel.addUpdateComment(postId, replyIndex, 0, comment) { result ->
                            when (result) {
                                is APIResult.Success -> {
                                    postAdapter?.addComment(postIndex, postId, result.data)
                                    // posts must be loaded and postIndex within range, or the !!
                                    // or the index throws.
                                    val post = viewModel.posts.value!![postIndex]
                                    // total = top-level comments plus the replies of each one
                                    var totalPostCommentCounter = post.commentList?.size ?: 0
                                    for (postComment in post.commentList ?: ArrayList()) {
                                        totalPostCommentCounter += postComment.replyList?.size ?: 0
                                    }
                                    // Worked example: 3 comments holding 2, 0 and 1 replies give a
                                    // total of 3 + 3 = 6.
                                    post.totalPostCommentCounter = totalPostCommentCounter
                                    hideProgress()
                                    val snackBar = Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_LONG
                                    ).apply {
                                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                        view.setPadding(0, 0, 0, 0)
                                        snackbarText.maxLines = 3
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                    }
                                    snackBar.show()
                                    // Every successful change on this screen sets RESULT_OK for
                                    // the caller.
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    ).apply {
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                    }.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }
                        }
                    }
                }

                CommentAction.EDIT_COMMENT -> {
                    if (isEmptyComment) {
                        Snackbar.make(
                            binding.pullRefreshLayout,
                            getString(R.string.err_comment_required),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                        }.show()
                    } else {
                        postViewModel.addUpdateComment(postId, replyIndex, 0, comment) { result ->
                            when (result) {
                                is APIResult.Success -> {
                                    // Editing updates only the adapter; the total stays as it was
                                    // because an edit adds no comment.
                                    postAdapter?.updateComment(postIndex, result.data)
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_LONG
                                    ).apply {
                                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                        view.setPadding(0, 0, 0, 0)
                                        snackbarText.maxLines = 3
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                    }.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    ).apply {
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                    }.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }
                        }
                    }
                }

                CommentAction.ADD_REPLY -> {
                    if (isEmptyComment) {
                        Snackbar.make(
                            binding.pullRefreshLayout,
                            getString(R.string.err_reply_required),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                        }.show()
                    } else {
                        // Replies are sent with userId as the second argument and replyIndex as
                        // the third, unlike top-level comments.
                        postViewModel.addUpdateComment(postId, userId, replyIndex, comment) { result ->
                            when (result) {
                                is APIResult.Success -> {
                                    // The returned data is wrapped in ReplyComment before the
                                    // adapter receives it.
                                    postAdapter?.addReply(postIndex, replyIndex, ReplyComment(result.data))
                                    val post = viewModel.posts.value!![postIndex]
                                    // total = top-level comments plus the replies of each one
                                    var totalPostCommentCounter = post.commentList?.size ?: 0
                                    for (postComment in post.commentList ?: ArrayList()) {
                                        totalPostCommentCounter += postComment.replyList?.size ?: 0
                                    }
                                    post.totalPostCommentCounter = totalPostCommentCounter
                                    // Marks the reply at index postAudienceId of comment
                                    // commentIndex as "reply_add" and the comment itself as
                                    // "comment_add". The comment lookup is forced with !!, so
                                    // commentIndex must be valid; a null replyList is skipped by
                                    // ?.
                                    viewModel.posts.value!![postIndex].commentList?.get(commentIndex)!!.replyList?.get(postAudienceId)?.operationType = "reply_add"
                                    viewModel.posts.value!![postIndex].commentList?.get(commentIndex)!!.operationType = "comment_add"
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        getString(R.string.reply_added_message),
                                        Snackbar.LENGTH_LONG
                                    ).apply {
                                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                        view.setPadding(0, 0, 0, 0)
                                        snackbarText.maxLines = 3
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                    }.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    ).apply {
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                    }.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }
                        }
                    }
                }

                CommentAction.EDIT_REPLY -> {
                    if (isEmptyComment) {
                        Snackbar.make(
                            binding.pullRefreshLayout,
                            getString(R.string.err_reply_required),
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                        }.show()
                    } else {
                        postViewModel.addUpdateComment(postId, userId, replyIndex, comment) { result ->
                            when (result) {
                                is APIResult.Success -> {
                                    // Here the same two flags are set before the adapter is
                                    // updated, with postAudienceId again selecting the reply.
                                    viewModel.posts.value!![postIndex].commentList?.get(commentIndex)!!.replyList?.get(postAudienceId)?.operationType = "reply_add"
                                    viewModel.posts.value!![postIndex].commentList?.get(commentIndex)!!.operationType = "comment_add"
                                    postAdapter?.updateReply(postIndex, replyIndex, postAudienceId, ReplyComment(result.data))
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        getString(R.string.reply_update_message),
                                        Snackbar.LENGTH_LONG
                                    ).apply {
                                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                        view.setPadding(0, 0, 0, 0)
                                        snackbarText.maxLines = 3
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                    }.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    Snackbar.make(
                                        binding.pullRefreshLayout,
                                        result.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    ).apply {
                                        view.backgroundTintList =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                    }.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }
                        }
                    }
                }

                else -> { }
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
        }
    }


    override fun onPostClicked(post: Post) {
        startActivity(Intent(this, MediaActivity::class.java).putExtra("mediaUrl", post.postMediaUrl))
    }

    /**
     * true hides follow, message and options together, as on the viewer's own profile; false shows
     * all three.
     */
    fun hideProfileActions(hide: Boolean) {
        if (hide) {
            binding.profileCard.btnFollowUnfollow.visibility = View.GONE
            binding.profileCard.btnMessages.visibility = View.GONE
            binding.profileCard.ivOptions.visibility = View.GONE
        } else {
            binding.profileCard.btnFollowUnfollow.visibility = View.VISIBLE
            binding.profileCard.btnMessages.visibility = View.VISIBLE
            binding.profileCard.ivOptions.visibility = View.VISIBLE
        }
    }

    /**
     * true shows the no-posts message, hides the list and stops the refresh spinner; false only
     * swaps the visibility back and leaves the message text as last set.
     */
    fun showEmptyState(value: Boolean) {
        if (value) {
            binding.loadingLayout.emptyText.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
            binding.loadingLayout.emptyText.text = getString(R.string.no_post_found_msg)
            binding.pullRefreshLayout.isRefreshing = false
        } else {
            binding.loadingLayout.emptyText.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
        }
    }

    /**
     * Only a non-empty url opens VideoActivity, which receives the media height and width as
     * extras.
     */
    override fun onCommentAction(postIndex: Int, url: String, isVideo: Boolean, height: Int, width: Int) {
        ClientFactory.hideKeyboard(this)
        if (url.length > 0) {
            startActivity(Intent(this, VideoActivity::class.java)
                .putExtra("mediaUrl", url)
                .putExtra("postHeight", height)
                .putExtra("postWidth", width)
            )
        }
    }

    /**
     * Opens another instance of this screen for a different user under request code 155. A tap on
     * the profile already shown does nothing, so the same profile is not opened twice in a row.
     */
    override fun onViewMoreClicked(userId: Int) {
        if (userId != viewModel.profileUserId) {
            startActivityForResult(
                Intent(
                    this,
                    OtherUserProfileActivity::class.java
                ).putExtra("id", userId), 155
            )
        }
    }

    /**
     * The post menu's edit and delete items appear when postId equals session.userId, report
     * appears otherwise, and follow/unfollow is always hidden. Example: postId 7 with session
     * userId 7 shows edit and delete but not report.
     */
    override fun onUserClicked(view: View, userId: Int, userProfileId: Int, postId: Int) {
        val popup = PopupMenu(this, view, Gravity.END)
        popup.inflate(R.menu.menu_post)
        if (postId == session.userId) {
            popup.menu.findItem(R.id.edit).isVisible = true
            popup.menu.findItem(R.id.delete).isVisible = true
            popup.menu.findItem(R.id.report).isVisible = false
            popup.menu.findItem(R.id.followUnfollow).isVisible = false
        } else {
            popup.menu.findItem(R.id.edit).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false
            popup.menu.findItem(R.id.report).isVisible = true
            popup.menu.findItem(R.id.followUnfollow).isVisible = false
        }
        popup.setOnMenuItemClickListener(PostMenuClickListener(this, userId, userProfileId))
        popup.show()
    }

    /**
     * position is the index into posts, and the view-count request is sent with postId as a string.
     * Only Success is acted on.
     */
    override fun onLikeToggled(position: Int, postId: Int) {
        postViewModel.updateViewCounter(postId.toString()) { result ->
            when (result) {
                is APIResult.Success -> {
                    // The counter goes up by one locally only after the server accepts, with a
                    // null counter counted as 0. The ?. guards a null list, but position must
                    // still be in range.
                    viewModel.posts.value?.get(position)?.let { post ->
                        post.totalPostViewCounter =
                            (viewModel.posts.value?.get(position)?.totalPostViewCounter ?: 0) + 1
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Despite the method name, this path likes or unlikes content. postPosition is the index into
     * posts and commentPosition the index into that post's commentList. Types other than POST and
     * COMMENT do nothing.
     */
    override fun onLikeClicked(postPosition: Int, postId: Int, commentPosition: Int, commentId: Int, type: ContentType, isLiked: Boolean) {
        if (session.isLoggedIn()) {
            when (type) {
                ContentType.POST -> {
                    postViewModel.postLikeDislike(postId, isLiked) { result ->
                        when (result) {
                            is APIResult.Success -> {
                                // The flag is stored as 1 or 0 and the count moved by one; an
                                // unlike at 0 would give -1 and is clamped back to 0.
                                viewModel.posts.value?.get(postPosition)?.isLiked = if (isLiked) 1 else 0
                                val post = viewModel.posts.value!![postPosition]
                                if (isLiked) {
                                    post.totalPostLikeCounter = (post.totalPostLikeCounter ?: 0) + 1
                                } else {
                                    post.totalPostLikeCounter = (post.totalPostLikeCounter ?: 0) - 1
                                    if (post.totalPostLikeCounter!! < 0) {
                                        post.totalPostLikeCounter = 0
                                    }
                                }
                                // Redraws only the changed row.
                                postAdapter?.notifyItemChanged(postPosition)
                                hideProgress()
                                Snackbar.make(
                                    binding.pullRefreshLayout,
                                    getString(if (isLiked) R.string.post_like else R.string.post_dislike),
                                    Snackbar.LENGTH_LONG
                                ).apply {
                                    val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                    view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                }.show()
                                setResult(Activity.RESULT_OK)
                            }
                            is APIResult.Failure -> {
                                hideProgress()
                                Snackbar.make(
                                    binding.pullRefreshLayout,
                                    result.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                ).apply {
                                    view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                }.show()
                            }
                            APIResult.InProgress -> {
                                progressDialog?.show()
                            }
                        }
                    }
                }

                ContentType.COMMENT -> {
                    // The comment id is read from posts before the request, so posts, the post's
                    // commentList and commentPosition must all be valid when the tap arrives, or
                    // the !! throws.
                    postViewModel.commentLikeDislike(
                        viewModel.posts.value!![postPosition].commentList!![commentPosition].id,
                        isLiked
                    ) { result ->
                        when (result) {
                            is APIResult.Success -> {
                                // Same rule as for posts: 1 or 0 for the flag, one step for the
                                // count, never below 0.
                                viewModel.posts.value?.get(postPosition)?.commentList?.get(commentPosition)?.isLiked = if (isLiked) 1 else 0
                                val likedComment = viewModel.posts.value!![postPosition].commentList!![commentPosition]
                                if (isLiked) {
                                    likedComment.totalCommentsLikes = (likedComment.totalCommentsLikes ?: 0) + 1
                                } else {
                                    likedComment.totalCommentsLikes = (likedComment.totalCommentsLikes ?: 0) - 1
                                    if (likedComment.totalCommentsLikes!! < 0) {
                                        likedComment.totalCommentsLikes = 0
                                    }
                                }
                                // The post's whole comment list is handed back to the adapter
                                // after the change.
                                postAdapter?.updateCommentList(
                                    postPosition,
                                    viewModel.posts.value!![postPosition].commentList
                                )
                                hideProgress()
                                Snackbar.make(
                                    binding.pullRefreshLayout,
                                    getString(if (isLiked) R.string.comment_like else R.string.comment_dislike),
                                    Snackbar.LENGTH_LONG
                                ).apply {
                                    val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                                    view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                                }.show()
                                setResult(Activity.RESULT_OK)
                            }
                            is APIResult.Failure -> {
                                hideProgress()
                                Snackbar.make(
                                    binding.pullRefreshLayout,
                                    result.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                ).apply {
                                    view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                                }.show()
                            }
                            APIResult.InProgress -> {
                                progressDialog?.show()
                            }
                        }
                    }
                }

                else -> { }
            }
        } else {
            startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
        }
    }

    /**
     * Report and follow/unfollow are hidden, leaving the menu's other items; the chosen item is
     * handled by CommentMenuItemListener with the tapped indices and ids.
     */
    override fun onCommentMenuClicked(
        view: View,
        itemIndex: Int,
        postIndex: Int,
        postId: Int,
        userId: Int,
        commentId: Int,
        userCommentId: Int,
        commentList: Int
    ) {
        val popup = PopupMenu(this, view, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(CommentMenuItemListener(this, itemIndex, postIndex, userId, commentId, userCommentId))
        popup.show()
    }

    /**
     * Each visible item replaces the pending result with 112 and its position, so item 4 gives
     * videoPlayCounter 4. This is the same form onActivityResult accepts from the details screen
     * under request 201.
     */
    override fun onItemVisible(position: Int) {
        val snapPosition: Int = position
        val data = Intent()
        data.putExtra("videoPlayCounter", snapPosition)
        setResult(112, data)
    }

    /**
     * Opens the post's detail screen with the current video position under request 201;
     * onActivityResult handles its 112 and 500 results.
     */
    override fun onCommentLiked(
        position: Int,
        postId: Int,
        videoPlayCounter: Int
    ) {
        ClientFactory.hideKeyboard(this)
        startActivityForResult(Intent(this, PostDetailsActivity::class.java)
            .putExtra("postId", postId)
            .putExtra("videoPlayCounter", videoPlayCounter)
            , 201
        )
    }

    /**
     * Same menu set-up as onCommentMenuClicked, but the choice is handled by CommentMenuListener,
     * which gets no userCommentId.
     */
    override fun onPostMenuClicked(
        view: View,
        itemIndex: Int,
        postIndex: Int,
        postId: Int,
        userId: Int,
        commentId: Int
    ) {
        val popup = PopupMenu(this, view, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(CommentMenuListener(this, itemIndex, postIndex, userId, commentId))
        popup.show()
    }

    /**
     * Hides the keyboard and shares the post through PostShareHelper.
     */
    override fun onPostEdited(
        position: Int,
        post: Post
    ) {
        ClientFactory.hideKeyboard(this)
        PostShareHelper.sharePost(this, post)

    }

    /**
     * Routes profile-card and toolbar taps by view identity; a view not listed does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            // The follower and following lists get the profile user's id, which is null before the
            // profile has loaded.
            binding.profileCard.tvFollower, binding.profileCard.tvFollowerCount -> {
                startActivity(
                    Intent(
                        this,
                        FollowersActivity::class.java
                    ).putExtra("id", viewModel.profileUser.value?.id)
                )
            }

            binding.profileCard.tvFollowing, binding.profileCard.tvFollowingCount -> {
                startActivity(
                    Intent(
                        this,
                        FollowingActivity::class.java
                    ).putExtra("id", viewModel.profileUser.value?.id)
                )
            }

            binding.toolbar.backButton -> {
                onBackPressed()
            }

            // The whole profile user is passed as "userChat"; request 8 brings back the channel id
            // handled in onActivityResult.
            binding.profileCard.btnMessages -> {
                startActivityForResult(
                    Intent(
                        this,
                        ChatActivity::class.java
                    ).putExtra("userChat", viewModel.profileUser.value), 8
                )
                viewModel.profileUser.value?.messageChannelId.toString()
            }

            binding.profileCard.ivOptions -> {
                val popup = PopupMenu(this, v, Gravity.END)
                popup.inflate(R.menu.menu_user_profile)
                optionsMenu = popup.menu
                // Only 0 labels the item Block; 1, any other value, or no loaded profile labels it
                // Unblock.
                if (viewModel.profileUser.value?.userIsBlock == 0) {
                    optionsMenu?.findItem(R.id.block)?.title = getString(R.string.block)
                } else {
                    optionsMenu?.findItem(R.id.block)?.title = getString(R.string.unblock)
                }
                // The listener gets the activity itself, from which it can reach the menu and the
                // loaded user.
                popup.setOnMenuItemClickListener(ProfileMenuClickListener(this))
                popup.show()
            }

            binding.profileCard.btnFollowUnfollow -> {
                // Unfollowing asks for confirmation first and calls followUser(false) only on yes;
                // following is sent at once.
                if (viewModel.profileUser.value?.userIsFollow == 1) {
                    AppUtils.showLogoutDialog(
                        getString(R.string.unfollow_user),
                        getString(R.string.unfollow_user_msg, AppUtils.joinWithSpace(viewModel.profileUser.value?.firstName.toString(), viewModel.profileUser.value?.lastName.toString())),
                        this,
                        positiveText = getString(R.string.yes),
                        negativeText = getString(R.string.no)
                    ) { result ->
                        if (result) {
                            followUser(false)
                        }
                    }
                } else {
                    followUser(true)
                }
            }
        }
    }

    /**
     * Leaves with 125 when not following and 123 when following, replacing any earlier result such
     * as 112 or RESULT_OK. With no profile loaded, the earlier result stays.
     */
    override fun onBackPressed() {
        val value = viewModel.profileUser.value?.userIsFollow
        if (value == 0) {
            setResult(125)
            finish()
        } else if (value == 1) {
            setResult(123)
            finish()
        } else {
            finish()
        }
        super.onBackPressed()
    }

    /**
     * Only the exact values "video" and "mp3" show a red cannot-play message; any other value
     * changes nothing.
     */
    override fun onReplySubmitted(
        position: Int,
        comment: String,
    ) {
        val isVideo = comment == "video"
        if (isVideo) {
            Snackbar.make(
                binding.root,
                getString(R.string.can_not_play_video),
                Snackbar.LENGTH_SHORT
            ).apply {
                view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
            }.show()
        }
        else if (comment == "mp3") {
            Snackbar.make(
                binding.root,
                getString(R.string.can_not_play_audio),
                Snackbar.LENGTH_SHORT
            ).apply {
                view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
            }.show()
        }
    }
}
