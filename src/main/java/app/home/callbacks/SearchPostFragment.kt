/*
 * Shows a feed of posts held in the activity-scoped HomeViewModel's postsLiveData, and answers
 * every PostAdapter callback for posts, comments and replies. onViewCreated builds the adapter on
 * the current list, attaches the scroll, refresh, add button and keyboard listeners, observes
 * postsLiveData, and fetches the first page only when the live data holds no value yet. loadPosts
 * starts getPostsCoroutine in the view model's scope; the posts themselves reach the screen
 * through the observer, while the callback here only clears the spinners and reports failures.
 * Comment and like actions call the view model, then patch the post in that same list in place and
 * ask the adapter to redraw it. Results from activities started here reload the feed.
 */
package app.home.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.prefs.PreferenceStore
import app.databinding.AlertDialogBinding
import app.databinding.FeedScreenBinding
import app.feed.adapter.PostAdapter
import app.model.enums.CommentAction
import app.model.enums.ContentType
import app.model.enums.PostListSource
import app.model.enums.SearchFilter
import app.ui.KeyboardVisibilityListener
import app.ui.PostShareHelper
import app.util.ClientFactory
import app.viewmodel.AccountViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.getPostsCoroutine
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ReplyComment
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.home.PostDetailsActivity
import com.dratevan.ui.screen.home.VideoActivity
import com.dratevan.ui.screen.other.MediaActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * The home feed, the first tab of HomeActivity: pages of posts with a native ad between every fifth,
 * pull to refresh, the next page at the end of the list, the add-post button, and every post action
 * (like, comment and reply, share, the post menu, media).
 */
class SearchPostFragment : Fragment(), PostAdapter.PostActionListener {

    lateinit var binding: FeedScreenBinding
    /**
     * Obtained from the activity's ViewModelProvider, so the loaded posts outlive this fragment's
     * view and are shared with anything else in the activity using the same view model.
     */
    lateinit var postViewModel: HomeViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var userSession: PreferenceStore
    /**
     * Null until onViewCreated; the callbacks reach it with ?. so a call before then changes
     * nothing.
     */
    @JvmField
    var adapter: PostAdapter? = null
    /** The open report dialog. */
    @JvmField
    var alertDialog: Dialog? = null
    /**
     * Created in onViewCreated; shown when a comment or like call reports InProgress and closed
     * again by dismissProgress on success or failure.
     */
    var progressDialog: Dialog? = null
    /** True while a page is being fetched. */
    var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FeedScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        accountViewModel = ViewModelProvider(requireActivity())[AccountViewModel::class.java]
        userSession = PreferenceStore(requireContext())
        progressDialog = ClientFactory.createProgressDialog(requireActivity())

        // Starts on whatever list the view model already holds, so a recreated view shows the
        // earlier posts at once; with no value yet it starts on an empty list.
        adapter = PostAdapter(requireActivity(), postViewModel.postsLiveData.value ?: ArrayList(), this, PostListSource.HOME)
        binding.container.layoutManager = LinearLayoutManager(requireContext())
        binding.container.adapter = adapter
        binding.container.addOnScrollListener(HomeScrollListener(this))
        binding.refreshLayout.setOnRefreshListener(FeedRefreshListener(this))
        binding.fab.setOnClickListener(AddPostFabClickListener(this))
        KeyboardVisibilityListener(binding.root).listeners.add(ProgressVisibilityListener(this))
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed even if the
        // fragment object lives on.
        postViewModel.postsLiveData.observe(viewLifecycleOwner, FeedObserver(this))
        // Null means no fetch has ever filled the live data; after a rotation the value is kept by
        // the view model, so no new request is made.
        if (postViewModel.postsLiveData.value == null) {
            loadPosts(true)
        }
    }

    /**
     * Fetches the first page (refresh) or the next one. The posts arrive through postsLiveData; this
     * only tracks the spinners and shows a failure.
     */
    fun loadPosts(refresh: Boolean) {
        // Raised before the launch and lowered in the callback once a result other than InProgress
        // arrives.
        loading = true
        if (refresh) {
            // A refresh starts the list again, so no loaded ids are sent back with the next page.
            postViewModel.searchKeyword = ""
        } else {
            // Only paging shows the bottom progress bar; a refresh is driven from the
            // SwipeRefreshLayout, whose own spinner is cleared below.
            binding.progressBar.visibility = View.VISIBLE
        }
        postViewModel.scope.launch {
            // The result may arrive after the fragment is detached, so binding is touched only
            // while isAdded; the other two callback values are ignored here.
            getPostsCoroutine(postViewModel, SearchFilter.ALL, "", refresh) { result, _, _ ->
                if (result !is APIResult.InProgress && isAdded) {
                    loading = false
                    // Both spinners are cleared whichever one was started, so one reset serves a
                    // refresh and a next page alike.
                    binding.progressBar.visibility = View.GONE
                    binding.refreshLayout.isRefreshing = false
                    if (result is APIResult.Failure) {
                        showMessage(result.message.toString(), R.color.red)
                    }
                }
            }
        }
    }

    fun showEmptyState(isEmpty: Boolean) {
        // Exactly one of the empty text and the list is visible: true hides the list and shows the
        // text, false does the opposite.
        binding.loadingLayout.emptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.container.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun dismissProgress() {
        // Does nothing while progressDialog is null.
        progressDialog?.dismiss()
    }

    /**
     * color is a color resource id, resolved against the activity; the bar is anchored on
     * binding.rootLayout and its text may wrap to three lines.
     */
    private fun showMessage(message: String, color: Int) {
        val snackbar = Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), color))
        snackbar.show()
    }

    /** Guests go to login; the home task is closed behind it. */
    private fun openLogin() {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity; the cast throws ClassCastException if the host is not a HomeActivity.
        startActivity(Intent(context, LoginActivity::class.java).putExtra("login", "home"))
        (activity as HomeActivity).finishAffinity()
    }

    /**
     * The yes/no dialog before deleting a post ("delete_post"), a comment ("comment_delete") or a
     * reply ("reply_delete"). The positions are the post's, the post id, the comment's, the comment
     * id and the reply's.
     */
    fun showConfirmationDialog(
        title: String,
        message: String,
        postPosition: Int,
        postId: Int,
        commentPosition: Int,
        commentId: Int,
        replyPosition: Int,
        type: String
    ) {
        val dialog = Dialog(requireActivity(), R.style.CustomAlertDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close it, so only the yes and no buttons end the
        // dialog.
        dialog.setCancelable(false)
        dialog.setContentView(AlertDialogBinding.inflate(LayoutInflater.from(requireActivity())).root)
        // The window is stretched to the full width while its height wraps the dialog content.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<TextView>(R.id.tvDialogTitle).text = title
        dialog.findViewById<TextView>(R.id.tvDialogMessage).text = message
        dialog.findViewById<TextView>(R.id.btnYes).setOnClickListener(
            CommentDeleteClickListener(this, type, postPosition, commentPosition, replyPosition, dialog, postId, commentPosition)
        )
        // No closes the dialog without any request.
        dialog.findViewById<TextView>(R.id.btnNo).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onPostClicked(post: Post) {
        // Only image posts open the media screen; clicks on posts of any other type do nothing
        // here.
        if (post.postMediaType == "image") {
            startActivity(Intent(requireActivity(), MediaActivity::class.java).putExtra("mediaUrl", post.postMediaUrl))
        }
    }

    override fun onPostEdited(position: Int, post: Post) {
        ClientFactory.hideKeyboard(requireActivity())
        PostShareHelper.sharePost(requireActivity(), post)
    }

    /**
     * menu_post is shared with the post menu; report and follow are hidden here, and the chosen
     * item goes to CommentMenuListener with the post and comment positions and ids.
     */
    override fun onPostMenuClicked(anchor: View, postPosition: Int, postId: Int, replyDepth: Int, commentPosition: Int, commentId: Int) {
        val popup = PopupMenu(requireActivity(), anchor, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(CommentMenuListener(this, postPosition, postId, commentPosition, commentId))
        popup.show()
    }

    override fun onCommentMenuClicked(
        anchor: View, postPosition: Int, postId: Int, replyDepth: Int, commentPosition: Int,
        commentId: Int, replyPosition: Int, replyId: Int
    ) {
        // Same menu with report and follow hidden; ReplyMenuItemClickListener also receives the
        // reply's position.
        val popup = PopupMenu(requireActivity(), anchor, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        popup.setOnMenuItemClickListener(
            ReplyMenuItemClickListener(this, postPosition, postId, commentPosition, commentId, replyPosition)
        )
        popup.show()
    }

    /**
     * Sends a new or edited comment or reply. commentId 0 asks for a new one; a reply names its
     * comment as the parent.
     */
    override fun onPostOptionSelected(
        postPosition: Int, postId: Int, commentPosition: Int, commentId: Int, replyPosition: Int,
        replyId: Int, text: String, action: CommentAction
    ) {
        // The keyboard is hidden first, so it goes away even when the method returns early for a
        // guest or empty text.
        ClientFactory.hideKeyboard(requireActivity())
        if (!userSession.isLoggedIn()) {
            openLogin()
            return
        }
        val isReply = action == CommentAction.ADD_REPLY || action == CommentAction.EDIT_REPLY
        // Whitespace-only text counts as empty, e.g. "   " shows the required message and sends
        // nothing; the text sent later is trimmed too.
        if (text.trim().isEmpty()) {
            showMessage(getString(if (isReply) R.string.err_reply_required else R.string.err_comment_required), R.color.red)
            return
        }
        // Edits send the id of the item being changed; ADD_COMMENT, ADD_REPLY and any other action
        // send 0. Example: EDIT_REPLY with replyId 42 under commentId 7 sends id 42 with parent 7.
        val id = when (action) {
            CommentAction.EDIT_COMMENT -> commentId
            CommentAction.EDIT_REPLY -> replyId
            else -> 0
        }
        // The parent argument is the comment id for replies and 0 for comments.
        postViewModel.addUpdateComment(postId, id, if (isReply) commentId else 0, text.trim()) { result ->
            if (!isAdded) return@addUpdateComment
            when (result) {
                is APIResult.Success -> {
                    dismissProgress()
                    // Requires postsLiveData to still hold a list with this post at postPosition;
                    // a null list throws NullPointerException and a shorter list throws
                    // IndexOutOfBoundsException.
                    val post = postViewModel.postsLiveData.value!![postPosition]
                    when (action) {
                        // The server's data is wrapped in ReplyComment for reply actions and
                        // passed as it is for comments.
                        CommentAction.ADD_REPLY -> adapter?.addReply(postPosition, commentId, ReplyComment(result.data))
                        CommentAction.EDIT_REPLY -> {
                            post.commentList[commentPosition].operationType = "comment_add"
                            adapter?.updateReply(postPosition, commentId, replyPosition, ReplyComment(result.data))
                        }
                        CommentAction.EDIT_COMMENT -> adapter?.updateComment(postPosition, result.data)
                        else -> adapter?.addComment(postPosition, postId, result.data)
                    }
                    // The counter covers comments and their replies.
                    post.totalPostCommentCounter = post.commentList.fold(post.commentList.size) { total, comment: Comment ->
                        total + comment.replyList.size
                    }
                    // The counter is recomputed from post.commentList after the adapter call.
                    // Example: three comments with 2, 0 and 1 replies give 3 + 2 + 0 + 1 = 6; the
                    // row is then redrawn to show it.
                    adapter?.notifyItemChanged(postPosition)
                    // Reply actions show local strings; comment actions show the server's message.
                    showMessage(
                        when (action) {
                            CommentAction.ADD_REPLY -> getString(R.string.reply_added_message)
                            CommentAction.EDIT_REPLY -> getString(R.string.reply_update_message)
                            else -> result.message.toString()
                        }, R.color.green
                    )
                }
                is APIResult.Failure -> {
                    dismissProgress()
                    showMessage(result.message.toString(), R.color.red)
                }
                // InProgress opens the progress dialog; both Success and Failure close it through
                // dismissProgress.
                APIResult.InProgress -> progressDialog?.show()
            }
        }
    }

    override fun onCommentAction(position: Int, mediaUrl: String, isVideo: Boolean, height: Int, width: Int) {
        ClientFactory.hideKeyboard(requireActivity())
        // An empty URL does nothing; height and width travel with the URL to VideoActivity.
        if (mediaUrl.isNotEmpty()) {
            startActivity(
                Intent(requireActivity(), VideoActivity::class.java)
                    .putExtra("mediaUrl", mediaUrl)
                    .putExtra("postHeight", height)
                    .putExtra("postWidth", width)
            )
        }
    }

    override fun onCommentLiked(position: Int, postId: Int, videoPlayCounter: Int) {
        ClientFactory.hideKeyboard(requireActivity())
        // Request code 201 is the one onActivityResult reads the video play counter back for.
        startActivityForResult(
            Intent(requireActivity(), PostDetailsActivity::class.java)
                .putExtra("postId", postId)
                .putExtra("videoPlayCounter", videoPlayCounter), 201
        )
    }

    /** Audio and video count their view on their first play (text and image posts when loaded). */
    override fun onLikeToggled(position: Int, postId: Int) {
        // The id is sent as a string and the callback ignores the result, so nothing on screen
        // changes here.
        postViewModel.updateViewCounter(postId.toString()) { }
    }

    override fun onReplySubmitted(position: Int, mediaType: String) {
        // Only "video" and "mp3" produce a message; any other media type is ignored.
        when (mediaType) {
            "video" -> showMessage(getString(R.string.can_not_play_video), R.color.red)
            "mp3" -> showMessage(getString(R.string.can_not_play_audio), R.color.red)
        }
    }

    /** The post menu: edit and delete on one's own posts, report and follow on others'. */
    override fun onUserClicked(anchor: View, position: Int, postId: Int, userId: Int) {
        val popup = PopupMenu(requireActivity(), anchor, Gravity.END)
        popup.inflate(R.menu.menu_post)
        // A guest is never the owner, so a guest sees report and follow but not edit and delete.
        // Example: logged in as user 5, a post by user 5 shows edit and delete.
        val isMine = userSession.isLoggedIn() && userId == userSession.userId
        popup.menu.findItem(R.id.edit).isVisible = isMine
        popup.menu.findItem(R.id.delete).isVisible = isMine
        popup.menu.findItem(R.id.report).isVisible = !isMine
        popup.menu.findItem(R.id.followUnfollow).isVisible = !isMine
        // ?. guards only a null list; a position past the end still throws from get. A follow flag
        // of exactly 1 relabels the item as unfollow.
        if (postViewModel.postsLiveData.value?.get(position)?.userIsFollowed == 1) {
            popup.menu.findItem(R.id.followUnfollow).setTitle(R.string.unFollow)
        }
        popup.setOnMenuItemClickListener(PostMenuListener(this, position, userId, postId))
        popup.show()
    }

    override fun onViewMoreClicked(userId: Int) {
        // Request code 155; any result other than cancelled reloads the feed in onActivityResult.
        startActivityForResult(Intent(requireActivity(), OtherUserProfileActivity::class.java).putExtra("id", userId), 155)
    }

    override fun onItemVisible(videoPlayCounter: Int) {
    }

    override fun onLikeClicked(postPosition: Int, postId: Int, commentPosition: Int, commentId: Int, type: ContentType, isLiked: Boolean) {
        if (!userSession.isLoggedIn()) {
            openLogin()
            return
        }
        // One callback serves both the post like and the comment like, so the progress and failure
        // handling is shared.
        val callback: (APIResult<String>) -> Unit = { result ->
            if (isAdded) {
                when (result) {
                    is APIResult.Success -> {
                        dismissProgress()
                        // Same precondition as for comments: the list must be non-null and still
                        // hold the post at postPosition.
                        val post = postViewModel.postsLiveData.value!![postPosition]
                        if (type == ContentType.POST) {
                            // isLiked is the new state the user asked for, stored as 1 or 0.
                            post.isLiked = if (isLiked) 1 else 0
                            // Null counts as 0, and an unlike never goes below 0.
                            post.totalPostLikeCounter = maxOf(0, (post.totalPostLikeCounter ?: 0) + if (isLiked) 1 else -1)
                            adapter?.notifyItemChanged(postPosition)
                            showMessage(getString(if (isLiked) R.string.post_like else R.string.post_dislike), R.color.green)
                        } else {
                            val comment = post.commentList[commentPosition]
                            comment.isLiked = if (isLiked) 1 else 0
                            // The same clamp as for posts, e.g. a null count with an unlike gives
                            // maxOf(0, 0 - 1) = 0.
                            comment.totalCommentsLikes = maxOf(0, (comment.totalCommentsLikes ?: 0) + if (isLiked) 1 else -1)
                            // A comment change redraws through updateCommentList with the whole
                            // list, not through notifyItemChanged.
                            adapter?.updateCommentList(postPosition, post.commentList)
                            showMessage(getString(if (isLiked) R.string.comment_like else R.string.comment_dislike), R.color.green)
                        }
                    }
                    is APIResult.Failure -> {
                        dismissProgress()
                        showMessage(result.message.toString(), R.color.red)
                    }
                    APIResult.InProgress -> progressDialog?.show()
                }
            }
        }
        // Posts are liked by postId and comments by commentId; the unused id is ignored.
        if (type == ContentType.POST) {
            postViewModel.postLikeDislike(postId, isLiked, callback)
        } else {
            postViewModel.commentLikeDislike(commentId, isLiked, callback)
        }
    }

    /**
     * Back from adding or editing a post (124, 500), a post's details (201) or a profile (155): the
     * feed is loaded again, and the details screen hands back its video play counter.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra replaces pendingPosition; when it is absent the current value is kept as the
        // default.
        if (requestCode == 201 && data != null && adapter != null) {
            adapter!!.pendingPosition = data.getIntExtra("videoPlayCounter", adapter!!.pendingPosition)
        }
        // The request code is not checked, so any code whose result is not RESULT_CANCELED sets
        // isRefreshing and reloads from the first page.
        if (resultCode != Activity.RESULT_CANCELED) {
            postViewModel.isRefreshing = true
            loadPosts(true)
        }
    }
}
