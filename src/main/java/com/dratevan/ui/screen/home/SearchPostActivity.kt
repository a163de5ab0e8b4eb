/*
 * Runs a screen for searching posts and acting on the results. The search field, pull-to-refresh
 * and scroll listeners set up in onCreate lead to loadSearchResults, which records the term and
 * type and launches a view-model request; a helper callback object and SearchResultsObserver bring
 * results back into the list. Taps on posts, comments, menus and likes come back here through the
 * adapter listener methods. Each starts a view-model call whose callback, on Success, edits the
 * items of postsLiveData.value in place, refreshes the adapter where needed, and shows a snackbar.
 * The shared progressDialog opens on InProgress results and closes through hideProgress. Child
 * screens report back through the request codes handled in onActivityResult, which can rerun the
 * stored search or pass a result code on with setResult.
 */
package com.dratevan.ui.screen.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ReplyComment
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.other.MediaActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity

import app.model.enums.CommentAction
import app.model.enums.ContentType
import app.model.enums.PostListSource
import app.model.enums.SearchFilter
import app.model.enums.SearchType
import app.data.prefs.PreferenceStore
import app.databinding.ActivitySearchPostBinding
import app.databinding.AlertDialogBinding
import app.feed.adapter.PostAdapter
import app.feed.adapter.SearchSuggestionAdapter
import app.home.callbacks.CommentDeleteSearchClickListener
import app.home.callbacks.CommentMenuItemClickListener
import app.home.callbacks.PostMenuItemClickListener
import app.home.callbacks.SearchCloseClickListener
import app.home.callbacks.SearchCommentMenuListener
import app.home.callbacks.SearchDialogDismissListener
import app.home.callbacks.SearchPostCountCallback
import app.home.callbacks.SearchPostLoadCallback
import app.home.callbacks.SearchRefreshListener
import app.home.callbacks.SearchResultsObserver
import app.home.callbacks.SearchScrollListener
import app.home.callbacks.SearchTextWatcher
import app.viewmodel.SearchPostViewModel
import app.viewmodel.getPostCoroutine
import app.viewmodel.postLikeDislikeCoroutine
import app.viewmodel.updateViewCounterCoroutine
import app.ui.PostShareHelper

import app.util.ClientFactory
import kotlinx.coroutines.launch

/**
 * Serves as the action listener for both post rows and search suggestions; onCreate passes the
 * activity itself into both adapter constructors.
 */
class SearchPostActivity : AppCompatActivity(),
    PostAdapter.PostActionListener,
    SearchSuggestionAdapter.OnSuggestionClickListener {

    companion object {
        /**
         * Fallback for the "videoPlayCounter" extra in onActivityResult, used when the returned
         * intent is null or lacks that extra.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Closes the shared progress dialog and stops the pull-to-refresh spinner, but only when
         * the dialog exists and is showing. A spinner running while the dialog is hidden is left
         * as it is. The activity is an explicit parameter, so the call works on any instance.
         */
        @JvmStatic
        fun hideProgress(activity: SearchPostActivity) {
            if (activity.progressDialog != null && activity.progressDialog!!.isShowing) {
                activity.progressDialog!!.dismiss()
                activity.binding.srlSearchPost.isRefreshing = false
            }
        }
    }

    /**
     * Instance shorthand that forwards this activity to the companion version.
     */
    fun hideProgress() = hideProgress(this)

    /**
     * Set in onCreate. Its postsLiveData holds the list that the callbacks below index by position
     * and change in place.
     */
    lateinit var viewModel: SearchPostViewModel
    @JvmField
    var postAdapter: PostAdapter? = null
    var suggestionAdapter: SearchSuggestionAdapter? = null
    /**
     * Read for isLoggedIn before like and comment actions, and for userId when choosing which post
     * menu items to show.
     */
    lateinit var session: PreferenceStore
    /**
     * Created in onCreate. It is shown on each InProgress result that handles it and is closed
     * only through hideProgress.
     */
    var progressDialog: Dialog? = null
    @JvmField
    var alertDialog: Dialog? = null

    lateinit var binding: ActivitySearchPostBinding
    /**
     * Set to true in loadSearchResults whenever a request is launched.
     */
    var searchInProgress = false
    var handler: Handler? = null
    @JvmField
    var searchTerm: String = ""
    @JvmField
    var searchType: SearchType = SearchType.SEARCH_TERM

    /**
     * Opens post details with request code 6. The received id goes out as the "postId" extra;
     * onActivityResult handles the results for code 6.
     */
    override fun onUserSelected(userId: Int) {
        startActivityForResult(
            Intent(this@SearchPostActivity, PostDetailsActivity::class.java).putExtra(
                "postId",
                userId
            ), 6
        )

    }

    /**
     * A tag tap starts a refreshed SEARCH_TERM search for that tag. Both view-model query strings
     * are emptied before the search begins.
     */
    override fun onPostSelected(postTag: String) {

        viewModel.lastQuery = ""
        viewModel.currentQuery = ""

        loadSearchResults(postTag, true, SearchType.SEARCH_TERM)
    }

    /**
     * Only a postMediaType of exactly "image" opens the media viewer with the post's URL. Any
     * other value, null included, does nothing.
     */
    override fun onPostClicked(post: Post) {

        when (post.postMediaType) {
            "image" ->
                startActivity(
                    Intent(this@SearchPostActivity, MediaActivity::class.java).putExtra(
                        "mediaUrl",
                        post.postMediaUrl
                    )
                )
        }
    }

    /**
     * Hides the keyboard and passes the post to PostShareHelper.sharePost; position is not used.
     */
    override fun onPostEdited(position: Int, post: Post) {
        ClientFactory.hideKeyboard(this)
        PostShareHelper.sharePost(this, post)
    }

    /**
     * Shows the post menu with report and follow/unfollow hidden, so only the items the menu
     * resource leaves visible can be chosen. SearchCommentMenuListener gets the post id, both
     * positions and the operation type; userId is not passed on.
     */
    override fun onPostMenuClicked(
        view: View,
        postId: Int,
        postPosition: Int,
        userId: Int,
        postOpeartionPosition: Int,
        postOperationType: Int
    ) {

        val popup = PopupMenu(this, view, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(
            SearchCommentMenuListener(
                this,
                postId,
                postPosition,
                postOpeartionPosition,
                postOperationType
            )

        )
        popup.show()
    }

    /**
     * Builds a confirmation dialog from AlertDialogBinding, full width and wrapped height. title
     * and subTitle fill the title and message views. The Yes button hands every other argument,
     * plus the dialog itself, to CommentDeleteSearchClickListener. The No button gets a
     * SearchDialogDismissListener holding the same dialog.
     */
    fun showReportDialog(
        title: String,
        subTitle: String,
        menuAction: Int,
        postId: Int,
        userId: Int,
        postPosition: Int,
        type: Int, commentUrl: String
    ) {

        val dialog = Dialog(this@SearchPostActivity, R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With setCancelable(false), neither a back press nor an outside tap closes the dialog;
        // only code holding the dialog reference can.
        dialog.setCancelable(false)
        dialog.setContentView(
            AlertDialogBinding.inflate(LayoutInflater.from(this@SearchPostActivity)).root
        )
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // Each !! throws if the inflated layout lacks that view id.
        dialog.findViewById<TextView>(R.id.tvDialogTitle)!!.text = title
        dialog.findViewById<TextView>(R.id.tvDialogMessage)!!.text = subTitle

        dialog.findViewById<TextView>(R.id.btnYes)!!.setOnClickListener(
            CommentDeleteSearchClickListener(
                this,
                commentUrl,
                menuAction,
                userId,
                type,
                dialog,
                postId,
                postPosition
            )

        )
        dialog.findViewById<TextView>(R.id.btnNo)!!
            .setOnClickListener(SearchDialogDismissListener(dialog))
        dialog.show()
    }

    /**
     * Sends follow (1) or unfollow (0) for userId. On Success it shows a green snackbar naming the
     * author of the post at postPosition, then sets the follow flag on every post in the list by
     * that same user, so all of that author's rows agree. The list items are changed in place; no
     * adapter notify is called here.
     */
    fun updateFollowState(
        followUnfollowPost: Boolean,
        postPosition: Int,
        userId: Int
    ) {

        val followUnfollowCallback: (APIResult<*>) -> Unit = { result ->
            when (result) {
                is APIResult.Success -> {
                    hideProgress(this)
                    if (followUnfollowPost) {
                        // The name is first name, a space and last name, trimmed. Example: "Ann"
                        // and "" give "Ann " and then "Ann". The snackbar is built before the
                        // flags are changed.
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(
                                R.string.following_success_msg,
                                (viewModel.postsLiveData.value?.get(postPosition)?.userFirstName + ' ' + viewModel.postsLiveData.value?.get(
                                    postPosition
                                )?.userLastName).trim()
                            ),
                            Snackbar.LENGTH_LONG
                        )
                        // Padding is cleared and the text allows up to 3 lines, so long names wrap
                        // instead of being cut. The same styling repeats for every green snackbar
                        // below.
                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                        snackbar.show()
                        // Matches on post.userId, not only on the post at postPosition. Changing
                        // fields of the list items does not reassign the LiveData value, so
                        // observers are not notified by this.
                        viewModel.postsLiveData.value?.forEachIndexed { index, post ->
                            if (post.userId == userId) {
                                viewModel.postsLiveData.value?.get(index)?.userIsFollowed = 1
                            }
                        }
                    } else {
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(
                                R.string.unfollowing_success_msg,
                                (viewModel.postsLiveData.value?.get(postPosition)?.userFirstName + ' ' + viewModel.postsLiveData.value?.get(
                                    postPosition
                                )?.userLastName).trim()
                            ),
                            Snackbar.LENGTH_LONG
                        )
                        val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                        snackbar.show()
                        viewModel.postsLiveData.value?.forEachIndexed { index, post ->
                            if (post.userId == userId) {
                                viewModel.postsLiveData.value?.get(index)?.userIsFollowed = 0
                            }
                        }
                    }
                    // Marks the result RESULT_OK so the screen that started this one receives it
                    // when this screen finishes.
                    setResult(Activity.RESULT_OK)
                }
                is APIResult.Failure -> {
                    // Failure only closes the progress dialog. No message is shown and the list is
                    // left unchanged.
                    hideProgress(this)
                }
                APIResult.InProgress -> {
                    // Shows the shared dialog; hideProgress closes it again on Success or Failure.
                    progressDialog?.show()
                }
            }
        }

        viewModel.scope.launch {
            // The Boolean travels as 1 for follow and 0 for unfollow, together with the callback
            // above.
            viewModel.followUnFollow(
                if (followUnfollowPost) 1 else 0,
                userId,
                followUnfollowCallback
            )
        }

    }

    /**
     * Hides the keyboard and stores term and type in the fields that onActivityResult reuses. It
     * then branches on the enum's ordinal: ordinal 0 launches a load through
     * SearchPostLoadCallback and ordinal 2 a search through SearchPostCountCallback. Any other
     * ordinal launches nothing and leaves the suggestion views as they are. hasRefresh is passed
     * to both the view model and the callback object.
     */
    fun loadSearchResults(
        searchTerm: String,
        hasRefresh: Boolean,
        searchType: SearchType
    ) {

        ClientFactory.hideKeyboard(this)
        this.searchTerm = searchTerm
        this.searchType = searchType
        when (searchType.ordinal) {

            // load with the stored request count
            0 -> {
                // Both branches close the suggestion list and its card before the request starts,
                // so only the post list can show results.
                binding.rvSuggestion.visibility = View.GONE
                binding.cvSuggestion.visibility = View.GONE

                searchInProgress = true
                // requestCount is read before the launch. onSearchSelected stores a suggestion's
                // userId in requestCount just before it calls this method.
                val count = viewModel.requestCount
                // The callback object holds this activity and hasRefresh and receives the results
                // of getMyPosts.
                val postLoadCallback = SearchPostLoadCallback(this, hasRefresh)
                viewModel.scope.launch {
                    viewModel.getMyPosts(count, hasRefresh, postLoadCallback)
                }

            }
            // search all posts by the term
            2 -> {
                searchInProgress = true
                binding.rvSuggestion.visibility = View.GONE
                binding.cvSuggestion.visibility = View.GONE

                // Filter ALL with the raw term; the callback object holds this activity and
                // hasRefresh.
                val callback = SearchPostCountCallback(this, hasRefresh)
                viewModel.scope.launch {
                    viewModel.getPostCoroutine(
                        SearchFilter.ALL,
                        searchTerm,
                        hasRefresh,
                        callback
                    )
                }

            }


        }

    }

    /**
     * Hides the keyboard first, even when nothing opens. position and isVideo are not used.
     */
    override fun onCommentAction(
        position: Int, mediaUrl: String, isVideo: Boolean,
        height: Int, width: Int
    ) {

        ClientFactory.hideKeyboard(this)
        if (mediaUrl.isNotEmpty()) {
            // Nothing opens when the media string is empty. height and width are sent as the
            // "postHeight" and "postWidth" extras.
            startActivity(
                Intent(this, VideoActivity::class.java)
                    .putExtra("mediaUrl", mediaUrl)
                    .putExtra("postHeight", height)
                    .putExtra("postWidth", width)
            )
        }
    }

    /**
     * Opens post details for postId; position is not used.
     */
    override fun onCommentLiked(position: Int, postId: Int, videoPlayCounter: Int) {

        ClientFactory.hideKeyboard(this)
        // videoPlayCounter travels as the "videoPlayCounter" extra. Request code 201 maps the
        // returned 301, 500, 603 and 112 results.
        startActivityForResult(
            Intent(
                this@SearchPostActivity,
                PostDetailsActivity::class.java
            ).putExtra("postId", postId)
                .putExtra("videoPlayCounter", videoPlayCounter), 201
        )

    }

    /**
     * Opens another user's profile, passing the id as "id" with request code 155. onActivityResult
     * reruns the stored search when that screen returns RESULT_OK or 601.
     */
    override fun onViewMoreClicked(userId: Int) {
        startActivityForResult(
            Intent(this@SearchPostActivity, OtherUserProfileActivity::class.java).putExtra(
                "id",
                userId
            ), 155
        )

    }

    /**
     * Shows menu items by ownership. When userId equals the logged-in session.userId, edit and
     * delete show and report and follow/unfollow are hidden; for other users it is the reverse.
     * The chosen item goes to PostMenuItemClickListener with position, userId and postId.
     */
    override fun onUserClicked(
        view: View,
        position: Int, postId: Int, userId: Int
    ) {

        val popup = PopupMenu(this, view, Gravity.END)
        popup.inflate(R.menu.menu_post)
        // session.userId is compared directly with the post author's id, so ownership depends on
        // both using the same id space.
        val currentUserId = session.userId
        if (userId == currentUserId) {
            popup.menu.findItem(R.id.edit).isVisible = true
            popup.menu.findItem(R.id.delete).isVisible = true
            popup.menu.findItem(R.id.report).isVisible = false
            popup.menu.findItem(R.id.followUnfollow).isVisible = false
        } else {
            popup.menu.findItem(R.id.edit).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false
            popup.menu.findItem(R.id.report).isVisible = true
            popup.menu.findItem(R.id.followUnfollow).isVisible = true
        }

        // The tapped post is looked up by position used as a list index. The title is changed
        // only when the flag is exactly 1 or 0; any other value keeps the title from the menu
        // resource.
        if (viewModel.postsLiveData.value?.get(position)?.userIsFollowed == 1) {

            popup.menu.findItem(R.id.followUnfollow).setTitle(R.string.unFollow)
        } else if (viewModel.postsLiveData.value?.get(position)?.userIsFollowed == 0) {
            popup.menu.findItem(R.id.followUnfollow).setTitle(R.string.follow)
        }
        popup.setOnMenuItemClickListener(
            PostMenuItemClickListener(this, position, userId, postId)

        )
        popup.show()
    }

    /**
     * Nothing happens when a row becomes visible.
     */
    override fun onItemVisible(position: Int) {

    }

    // updates the view counter of the post
    override fun onLikeToggled(position: Int, postId: Int) {

        // postId is sent as a string. After the increment no adapter notify is called, so the row
        // shows the new count only when it is next bound.
        val callback: (APIResult<*>) -> Unit = {
            when (it) {
                is APIResult.Failure -> {
                }
                is APIResult.InProgress -> {
                }
                is APIResult.Success -> {
                    // On success the counter goes up by one, a null counter counting as 0.
                    // Failure and in-progress results are ignored, and no progress dialog is
                    // shown.
                    val post = viewModel.postsLiveData.value?.get(position)
                    if (post != null) {
                        post.totalPostViewCounter = (viewModel.postsLiveData.value?.get(
                            position
                        )?.totalPostViewCounter ?: 0) + 1

                    }
                }
            }
        }
        viewModel.scope.launch {
            updateViewCounterCoroutine(viewModel, postId.toString(), callback)
        }

    }

    /**
     * Logged-in users send a like or unlike for a post (ContentType ordinal 0) or a comment
     * (ordinal 1); other ordinals do nothing. Logged-out users are sent to LoginActivity with
     * "login" set to "home", and finishAffinity closes this activity and those below it in the
     * task with the same affinity.
     */
    override fun onLikeClicked(
        postPosition: Int,
        postId: Int,
        commentPosition: Int,
        commentId: Int,
        likeType: ContentType,
        isLiked: Boolean
    ) {
        if (session.isLoggedIn) {
            when (likeType.ordinal) {
                // post like
                0 -> {
                    val callback: (APIResult<*>) -> Unit = {
                        when (it) {
                            is APIResult.Success -> {
                                val post = viewModel.postsLiveData.value?.get(postPosition)
                                // isLiked is the requested new state, so Success stores it as 1 or
                                // 0 and moves the counter one step. Example: counter 4 and like
                                // gives 5; counter 0 and unlike gives -1, which is reset to 0; a
                                // null counter with like gives 1.
                                post?.isLiked = if (isLiked) 1 else 0
                                // This is the same item as post, read with !!, so a null list or a
                                // bad postPosition throws here.
                                val post1 = viewModel.postsLiveData.value!![postPosition]
                                if (isLiked) {
                                    post1.totalPostLikeCounter = (post1.totalPostLikeCounter ?: 0) + 1
                                } else {
                                    post1.totalPostLikeCounter = (post1.totalPostLikeCounter ?: 0) - 1
                                    if (post1.totalPostLikeCounter!! < 0) {
                                        post1.totalPostLikeCounter = 0
                                    }
                                }
                                // Redraws only this row so the new like state and count show.
                                postAdapter?.notifyItemChanged(postPosition)
                                hideProgress(this)
                                val snackbar = Snackbar.make(
                                    binding.contentLayout,
                                    getString(if (isLiked) R.string.post_like else R.string.post_dislike),
                                    Snackbar.LENGTH_LONG
                                )
                                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                snackbarText.maxLines = 3
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                snackbar.show()
                                setResult(Activity.RESULT_OK)
                            }
                            is APIResult.Failure -> {
                                // On failure the counters stay unchanged and the server message
                                // shows in a short red snackbar.
                                hideProgress(this)
                                val snackbar = Snackbar.make(
                                    binding.contentLayout,
                                    it.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                )
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                snackbar.show()
                            }
                            APIResult.InProgress -> {
                                // The same shared dialog as the other requests; hideProgress in
                                // Success or Failure closes it.
                                progressDialog?.show()
                            }
                        }
                    }
                    viewModel.scope.launch {
                        viewModel.postLikeDislikeCoroutine(postId, isLiked, callback)
                    }
                }
                // comment like
                1 -> {
                    // The comment id is read from the list by postPosition and commentPosition
                    // before the request, not taken from the commentId argument. Both positions
                    // must be valid indexes and the comment list must be non-null, or this line
                    // throws.
                    val id = viewModel.postsLiveData.value!![postPosition].commentList!![commentPosition].id
                    val callback: (APIResult<*>) -> Unit = {
                        when (it) {
                            is APIResult.Success -> {
                                val comment = viewModel.postsLiveData.value?.get(postPosition)
                                    ?.commentList?.get(commentPosition)
                                // Same stepping as for posts. Example: 2 likes and unlike gives 1;
                                // 0 likes and unlike gives -1, which is reset to 0.
                                comment?.isLiked = if (isLiked) 1 else 0
                                val comment1 =
                                    viewModel.postsLiveData.value!![postPosition].commentList!![commentPosition]
                                if (isLiked) {
                                    comment1.totalCommentsLikes = (comment1.totalCommentsLikes ?: 0) + 1
                                } else {
                                    comment1.totalCommentsLikes = (comment1.totalCommentsLikes ?: 0) - 1
                                    if (comment1.totalCommentsLikes!! < 0) {
                                        comment1.totalCommentsLikes = 0
                                    }
                                }
                                // Passes the post's whole comment list so the adapter can refresh
                                // the nested comments of that row.
                                postAdapter?.updateCommentList(
                                    postPosition,
                                    viewModel.postsLiveData.value!![postPosition].commentList
                                )
                                hideProgress(this)
                                val snackbar = Snackbar.make(
                                    binding.contentLayout,
                                    getString(if (isLiked) R.string.comment_like else R.string.comment_dislike),
                                    Snackbar.LENGTH_LONG
                                )
                                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                snackbarText.maxLines = 3
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                snackbar.show()
                                setResult(Activity.RESULT_OK)
                            }
                            is APIResult.Failure -> {
                                hideProgress(this)
                                val snackbar = Snackbar.make(
                                    binding.contentLayout,
                                    it.message.toString(),
                                    Snackbar.LENGTH_SHORT
                                )
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                snackbar.show()
                            }
                            APIResult.InProgress -> {
                                progressDialog?.show()
                            }
                        }
                    }
                    viewModel.scope.launch {
                        viewModel.commentLikeDislike(id, isLiked, callback)
                    }
                }
            }
        } else {
            // Same login redirect as in onPostOptionSelected; the current action is dropped.
            val i = Intent(this, LoginActivity::class.java).putExtra("login", "home")
            startActivity(i)
            finishAffinity()
        }
    }


    /**
     * Shows the post menu for a comment with report and follow/unfollow hidden.
     * CommentMenuItemClickListener gets subCommentArrowDown, commentId, userId and both positions;
     * subCommentArrowDown1 and commentUserId are not passed.
     */
    override fun onCommentMenuClicked(
        viewDummy: View, subCommentArrowDown: Int, commentId: Int, subCommentArrowDown1: Int,
        userId: Int, commentPosition: Int, postPosition: Int, commentUserId: Int
    ) {
        val popup = PopupMenu(this, viewDummy, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(
            CommentMenuItemClickListener(
                this,
                subCommentArrowDown, commentId, userId, commentPosition, postPosition
            )
        )
        popup.show()

    }


    /**
     * Adds or updates a comment or reply, chosen by the CommentAction in text, with hint carrying
     * the typed text. Text that is blank after trimming shows a red required-field snackbar and
     * sends nothing. Logged-out users go to login. Comments are sent with commentId and 0 as the
     * third argument; replies are sent with replyId and commentId. Unlike the other requests in
     * this class, addUpdateComment is called directly and not inside viewModel.scope.launch.
     */
    override fun onPostOptionSelected(
        postPosition: Int,
        postId: Int,
        commentPosition: Int,
        commentId: Int,
        replyPosition: Int,
        replyId: Int,
        hint: String,
        text: CommentAction
    ) {

        ClientFactory.hideKeyboard(this)
        if (session.isLoggedIn) {

            when (text) {
                CommentAction.ADD_COMMENT -> {
                    // Example: "   " trims to "" and is rejected.
                    if (hint.trim().isEmpty()) {
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(R.string.err_comment_required),
                            Snackbar.LENGTH_SHORT
                        )
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        val callback: (APIResult<*>) -> Unit = {
                            when (it) {
                                is APIResult.Success -> {

                                    // it.data must be a Comment; the cast throws otherwise.
                                    postAdapter?.addComment(
                                        postPosition,
                                        postId,
                                        it.data as Comment
                                    )
                                    // set the total post counter
                                    val post =
                                        viewModel.postsLiveData.value!![postPosition]
                                    // Counts each top-level comment plus every reply under it.
                                    // Example: 3 comments with 2, 0 and 1 replies give 3 + 3 = 6;
                                    // a null comment list gives 0. The count is taken from the
                                    // list as it stands after addComment returns.
                                    val postCommentCounter =
                                        (post.commentList?.size ?: 0) +
                                                (post.commentList
                                                    ?: ArrayList()).fold(
                                            0
                                        ) { acc, comment -> acc + (comment.replyList?.size ?: 0) }
                                    post.totalPostCommentCounter = postCommentCounter
                                    hideProgress(this)
                                    // The snackbar text is the message from the result, not a
                                    // local string.
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_LONG
                                    )
                                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }

                        }
                        // 0 as the third argument sends a top-level comment.
                        viewModel.addUpdateComment(postId, commentId, 0, hint, callback)
                    }

                }
                // Sends the same arguments as the add case. Only the Success handling differs:
                // updateComment replaces the comment, and no counter is recomputed.
                CommentAction.UPDATE_COMMENT -> {
                    if (hint.trim().isEmpty()) {
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(R.string.err_comment_required),
                            Snackbar.LENGTH_SHORT
                        )
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        val callback: (APIResult<*>) -> Unit = {
                            when (it) {
                                is APIResult.Success -> {
                                    // it.data must be a Comment; the cast throws otherwise.
                                    postAdapter?.updateComment(
                                        postPosition,
                                        it.data as Comment
                                    )
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_LONG
                                    )
                                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }

                        }
                        viewModel.addUpdateComment(postId, commentId, 0, hint, callback)
                    }

                }
                // The returned Comment is wrapped in a ReplyComment and added under commentId. The
                // post's comment counter is then recomputed the same way as for a new comment.
                CommentAction.ADD_REPLY_COMMENT -> {
                    if (hint.trim().isEmpty()) {
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(R.string.err_reply_required),
                            Snackbar.LENGTH_SHORT
                        )
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        val callback: (APIResult<*>) -> Unit = {
                            when (it) {
                                is APIResult.Success -> {

                                    postAdapter?.addReply(
                                        postPosition,
                                        commentId,
                                        ReplyComment(it.data as Comment)
                                    )


                                    // set the total post counter
                                    val post =
                                        viewModel.postsLiveData.value!![postPosition]
                                    val postCommentCounter =
                                        (post.commentList?.size ?: 0) +
                                                (post.commentList
                                                    ?: ArrayList()).fold(
                                            0
                                        ) { acc, comment ->
                                            acc + (comment.replyList?.size ?: 0)
                                        }
                                    post.totalPostCommentCounter = postCommentCounter


                                    // Marks the reply at replyPosition with "reply_add" and its
                                    // parent comment with "comment_add". The !! throws if
                                    // commentPosition has no comment; a null reply list skips the
                                    // reply mark.
                                    viewModel.postsLiveData.value!![postPosition].commentList?.get(
                                        commentPosition
                                    )!!.replyList?.get(replyPosition)?.operationType =
                                        "reply_add"
                                    viewModel.postsLiveData.value!![postPosition].commentList?.get(
                                        commentPosition
                                    )!!.operationType =
                                        "comment_add"
                                    hideProgress(this)
                                    // Uses a local success string rather than the message from the
                                    // result.
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        getString(R.string.reply_added_message),
                                        Snackbar.LENGTH_LONG
                                    )
                                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }

                        }
                        // replyId is the item and commentId the parent.
                        viewModel.addUpdateComment(postId, replyId, commentId, hint, callback)
                    }

                }
                // Sets the same "reply_add" and "comment_add" marks as the add case, but before
                // updateReply runs. No counter is recomputed.
                CommentAction.UPDATE_REPLY_COMMENT -> {
                    if (hint.trim().isEmpty()) {
                        val snackbar = Snackbar.make(
                            binding.contentLayout,
                            getString(R.string.err_reply_required),
                            Snackbar.LENGTH_SHORT
                        )
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        val callback: (APIResult<*>) -> Unit = {
                            when (it) {
                                is APIResult.Success -> {
                                    viewModel.postsLiveData.value!![postPosition].commentList?.get(
                                        commentPosition
                                    )!!.replyList?.get(replyPosition)?.operationType =
                                        "reply_add"
                                    viewModel.postsLiveData.value!![postPosition].commentList?.get(
                                        commentPosition
                                    )!!.operationType =
                                        "comment_add"
                                    // Replaces the reply at replyPosition under commentId with the
                                    // returned data; the cast throws if the data is not a Comment.
                                    postAdapter?.updateReply(
                                        postPosition,
                                        commentId,
                                        replyPosition,
                                        ReplyComment(it.data as Comment)
                                    )
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        getString(R.string.reply_update_message),
                                        Snackbar.LENGTH_LONG
                                    )
                                    val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    snackbarText.maxLines = 3
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(Activity.RESULT_OK)
                                }
                                is APIResult.Failure -> {
                                    hideProgress(this)
                                    val snackbar = Snackbar.make(
                                        binding.contentLayout,
                                        it.message.toString(),
                                        Snackbar.LENGTH_SHORT
                                    )
                                    snackbar.view.backgroundTintList =
                                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> {
                                    progressDialog?.show()
                                }
                            }
                        }
                        viewModel.addUpdateComment(postId, replyId, commentId, hint, callback)
                    }

                }
                else -> {}
            }
        } else {
            val i = Intent(this, LoginActivity::class.java).putExtra("login", "home")
            startActivity(i)
            finishAffinity()
        }
    }

    /**
     * Only reports media that cannot play: text "video" or "mp3" shows a red snackbar. Any other
     * text does nothing, and postPosition is not used.
     */
    override fun onReplySubmitted(postPosition: Int, text: String) {
        if (text == "video") {
            val snackbar = Snackbar.make(
                binding.contentLayout,
                getString(R.string.can_not_play_video),
                Snackbar.LENGTH_SHORT
            )
            snackbar.view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
            snackbar.show()
        } else if (text == "mp3") {
            val snackbar = Snackbar.make(
                binding.contentLayout,
                getString(R.string.can_not_play_audio),
                Snackbar.LENGTH_SHORT
            )
            snackbar.view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
            snackbar.show()
        }
    }

    /**
     * true hides the list and shows the no-post message. false shows the list and hides the text
     * without clearing it.
     */
    fun showEmptyState(empty: Boolean) {
        if (empty) {
            binding.rvSearchPostList.visibility = View.GONE
            binding.emptyPost.emptyText.visibility = View.VISIBLE
            binding.emptyPost.emptyText.text = getString(R.string.no_post_found_msg)
        } else {
            binding.rvSearchPostList.visibility = View.VISIBLE
            binding.emptyPost.emptyText.visibility = View.GONE
        }
    }

    /**
     * A suggestion tap writes the result heading and stores the suggestion's userId as
     * requestCount, then starts a refreshed SEARCH_USER load. The order matters because the
     * ordinal 0 branch of loadSearchResults reads requestCount.
     */
    override fun onSearchSelected(userId: Int, text: String) {

        binding.tvSearchMyPost.text = getString(R.string.search_text_result, text)
        viewModel.requestCount = userId
        loadSearchResults(text, true, SearchType.SEARCH_USER)

    }

    /**
     * Maps request and result codes to actions. Any combination not listed does nothing beyond the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 6 comes from onUserSelected. Result 112 stores the returned counter as the
            // adapter's pendingPosition and passes 112 on with the same intent; 500 becomes
            // RESULT_OK.
            6 ->
                when (resultCode) {
                    112 -> {
                        // If data is null or the extra is missing, pos is DEFAULT_FLAG.
                        val pos = data?.getIntExtra("videoPlayCounter", DEFAULT_FLAG) ?: DEFAULT_FLAG
                        postAdapter?.pendingPosition = pos
                        setResult(112, data)
                    }
                    500 -> setResult(Activity.RESULT_OK)
                }
            155 -> {
                // Either result code reruns the stored term and type with refresh on.
                if (resultCode == Activity.RESULT_OK || resultCode == 601) {
                    loadSearchResults(searchTerm, true, searchType)
                }
            }
            201 ->
                when (resultCode) {
                    // Copies the follow flag returned by post details onto every post by the
                    // returned user id. The loop runs i from 1 to size and reads index i - 1, so
                    // it covers indexes 0 to size - 1. Example: size 3 reads 0, 1 and 2; an empty
                    // list skips the loop. A missing extra reads as 0.
                    301 -> {
                        val followUnfollow = data?.getIntExtra("followUnfollowPostDetail", 0)
                        val userId = data?.getIntExtra("id", 0)
                        // !! throws if the list has never been set.
                        val sizePost = viewModel.postsLiveData.value!!.size
                        if (sizePost > 0) for (i in 1..sizePost) {
                            val postId = viewModel.postsLiveData.value!![i - 1].userId
                            if (postId == userId) {
                                viewModel.postsLiveData.value!![i - 1].userIsFollowed = followUnfollow
                            }
                        }
                        setResult(Activity.RESULT_OK)
                    }
                    500 -> {
                        // Reruns the stored search so the list reflects the changes made in post
                        // details.
                        loadSearchResults(searchTerm, true, searchType)
                    }
                    // Passes 603 on to the caller without touching the list.
                    603 ->
                        setResult(603)

                    112 -> {
                        // Same handling as result 112 under code 6.
                        val pos = data?.getIntExtra("videoPlayCounter", DEFAULT_FLAG) ?: DEFAULT_FLAG
                        postAdapter?.pendingPosition = pos
                        setResult(112, data)
                    }
                }
            500 ->
                when (resultCode) {
                    // Only RESULT_OK reruns the stored search; other results for code 500 are
                    // ignored.
                    Activity.RESULT_OK -> {
                        loadSearchResults(searchTerm, true, searchType)
                    }
                }
        }
    }

    /**
     * Sets up everything the callbacks use (binding, viewModel, session, progressDialog and both
     * adapters, each starting with an empty list) before the observer and the input listeners that
     * can trigger them are attached. The screen starts with suggestions hidden and the
     * err_search_result text showing until results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, so postsLiveData survives a rotation.
        viewModel = ViewModelProvider(this).get(SearchPostViewModel::class.java)
        session = PreferenceStore(this)
        // Built once here and reused by every request in this class.
        progressDialog = ClientFactory.createProgressDialog(this)

        binding.rvSearchPostList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        postAdapter = PostAdapter(
            this,
            arrayListOf(),
            this,
            PostListSource.SEARCH_POST
        )
        binding.rvSearchPostList.adapter = postAdapter

        binding.rvSuggestion.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        suggestionAdapter = SearchSuggestionAdapter(this, arrayListOf(), this)
        binding.rvSuggestion.adapter = suggestionAdapter
        // set up the view model observer to update the UI
        viewModel.postsLiveData.observe(this@SearchPostActivity, SearchResultsObserver(this))

        binding.rvSuggestion.visibility = View.GONE
        binding.cvSuggestion.visibility = View.GONE

        // Post list empty
        binding.rvSearchPostList.visibility = View.GONE
        binding.emptyPost.emptyText.visibility = View.VISIBLE
        binding.emptyPost.emptyText.text =
            getText(R.string.err_search_result)

        // set up the search field
        binding.searchView.addTextChangedListener(SearchTextWatcher(this))

        //Back Button
        binding.ivPDBack.setOnClickListener(
            SearchCloseClickListener(this)
        )

        // PullToRefresh call listener
        binding.srlSearchPost.setOnRefreshListener(SearchRefreshListener(this))

        // PostItem Scroll listener
        binding.rvSearchPostList.addOnScrollListener(SearchScrollListener(this))

    }

    /**
     * Rebinds every row of the post list whenever the screen pauses, so changes made in place to
     * list items since the last notify are redrawn.
     */
    override fun onPause() {
        super.onPause()
        postAdapter?.notifyDataSetChanged()
    }

}
