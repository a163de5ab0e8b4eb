/*
 * Backs the feed and post-details screens by holding the selected post, the feed and notification
 * LiveData, and the paging, search and filter flags that other code reads and writes directly.
 * Each action method launches a coroutine in one shared scope on the main dispatcher and calls one
 * repository with a result lambda. It then hands every APIResult it receives (InProgress, Success
 * or Failure) to the caller's lambda unchanged. Several methods are alternate names that only
 * delegate, and onCleared cancels the shared job so work launched here stops with the ViewModel.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.Callback
import app.data.repository.NotificationRepository
import app.data.repository.OtherRepository
import app.data.repository.PostRepository
import app.data.repository.UserProfileRepository
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Notification
import com.dratevan.data.entity.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeViewModel(application: Application) : AndroidViewModel(application) , Callback {

    @JvmField
    var currentPost: Post? = null
    /**
     * The id of the post the details screen loads; post is the same object as currentPost.
     */
    var postId = 0
    /**
     * Reads and writes pass straight through to currentPost, so setting post makes currentPost
     * that same reference, and setting null clears both.
     */
    var post: Post?
        get() = currentPost
        set(value) { currentPost = value }
    private var pageNumber = 0
    var hasMoreComments = false
    /**
     * Taken from the Application, so it outlives any one screen; it must stay declared above the
     * repository fields, because Kotlin initializes properties in declaration order and those
     * fields read it.
     */
    private val context: Context = application.applicationContext
    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines in the scope, and
     * Dispatchers.Main makes each launch start on the main thread.
     */
    private val viewModelJob = SupervisorJob()
    private val coroutineContext: CoroutineContext = viewModelJob + Dispatchers.Main
    val viewModelDispatcherScope = CoroutineScope(coroutineContext)
    /** The scope screens launch the feed's suspend calls in (getPostsCoroutine and the like). */
    val scope: CoroutineScope get() = viewModelDispatcherScope

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine in viewModelDispatcherScope, and any
        // later launch in that scope is cancelled before its body runs, so a callback passed after
        // clearing is not invoked from here.
        viewModelJob.cancel()
    }
    /**
     * All four repositories share the application context; postRepository serves every post and
     * comment call in this class.
     */
    val postRepository = PostRepository(context)
    val commentRepository = NotificationRepository(context)
    val userRepository = OtherRepository(context)
    private var followRepository = UserProfileRepository(context)

    /**
     * No method in this class writes postsLiveData or notificationsLiveData; other code sets and
     * observes them.
     */
    @JvmField
    var postsLiveData: MutableLiveData<ArrayList<Post>> = MutableLiveData()

    init {
        // Created but never stored
        MutableLiveData<ArrayList<Post>>()
    }

    var isFirstLoad = true
    var searchKeyword = ""
    var lastQuery: String = ""
    @JvmField
    var isRefreshing = true
    /** A filter on the feed; a pull to refresh clears it. */
    @JvmField
    var filtered = false
    @JvmField
    var filterKey = ""
    @JvmField
    var filterValue = ""
    var notificationsLiveData: MutableLiveData<ArrayList<Notification>> = MutableLiveData()


    /**
     * Returns the same reference that the post property yields.
     */
    fun getCurrentPost(): Post? {
        return currentPost
    }

    /** Loads the post with this id into currentPost (postDetailsCoroutine). */
    suspend fun loadPost(postId: Int, callback: (APIResult<Post>) -> Unit) = postDetailsCoroutine(postId, callback)

    /** The comments of a post, newest first, each with its replies. */
    fun loadComments(postId: String, callback: (APIResult<ArrayList<Comment>>) -> Unit) {
        // The method returns as soon as the coroutine is launched; the list arrives only through
        // callback, once per result the repository reports.
        viewModelDispatcherScope.launch {
            postRepository.getComments(postId) {
                callback(it)
            }
        }
    }

    /**
     * commentId and parentId go to the repository unchanged, so this class never decides between
     * adding and editing, or between a top-level comment and a reply.
     */
    fun addUpdateComment(postId: Int, commentId: Int, parentId: Int, comment: String, callback: (APIResult<Comment>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.addUpdateComment(postId, commentId, parentId, comment) {
                // All three branches forward the same value, so the caller sees results in the
                // order the repository emits them; the same pattern repeats in every action method
                // below.
                when (it) {
                    APIResult.InProgress -> {
                        callback(it)
                    }
                    is APIResult.Success -> {
                        callback(it)
                    }
                    is APIResult.Failure -> {
                        callback(it)
                    }
                }
            }
        }
    }

    /** The details screen's name for addUpdateComment. */
    fun postComment(postId: Int, commentId: Int, parentId: Int, comment: String, callback: (APIResult<Comment>) -> Unit) =
        addUpdateComment(postId, commentId, parentId, comment, callback)

    /**
     * The post id is a String here, as in loadComments, while the like, report and delete calls
     * take an Int.
     */
    fun updateViewCounter(postId: String, callback: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.viewCounterUpdate(postId) {
                when (it) {
                    APIResult.InProgress -> {
                        callback(it)
                    }
                    is APIResult.Success -> {
                        callback(it)
                    }
                    is APIResult.Failure -> {
                        callback(it)
                    }
                }
            }
        }
    }

    /**
     * like is passed to postLikeUnlike as given, and the String result reaches function through
     * the same three-way forwarding.
     */
    fun postLikeDislike(id: Int, like: Boolean, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.postLikeUnlike(id, like) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }

    }

    /** The details screen's name for postLikeDislike. */
    fun likePost(id: Int, like: Boolean, function: (APIResult<String>) -> Unit) = postLikeDislike(id, like, function)

    /**
     * type and userId are passed to followUnfollowUser unchanged, and this call goes through
     * followRepository, not postRepository.
     */
    fun followUnFollowUser(type: Int, userId: Int, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            followRepository.followUnfollowUser(type, userId) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }
    }

    /** The details screen's name for followUnFollowUser: type 1 follows, 0 unfollows. */
    fun followUser(type: Int, userId: Int, function: (APIResult<String>) -> Unit) = followUnFollowUser(type, userId, function)

    /**
     * Same forwarding as postLikeDislike, but id is a comment id and the call goes to
     * commentLikeUnlike.
     */
    fun commentLikeDislike(id: Int, like: Boolean, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.commentLikeUnlike(id, like) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }
    }

    /** The details screen's name for commentLikeDislike. */
    fun likeComment(id: Int, like: Boolean, function: (APIResult<String>) -> Unit) = commentLikeDislike(id, like, function)

    /**
     * reason is sent exactly as given; nothing here checks it for being empty.
     */
    fun reportPost(id: Int, reason: String, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.reportPost(id, reason) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }
    }

    /**
     * Deleting leaves currentPost and postsLiveData as they are, even on Success.
     */
    fun deletePost(postId: Int, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.deletePost(postId) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }
    }

    /**
     * Like deletePost, this only forwards results and changes no state held in this class.
     */
    fun deleteComment(commentId: Int, function: (APIResult<String>) -> Unit) {
        viewModelDispatcherScope.launch {
            postRepository.deleteComment(commentId) {
                when (it) {
                    APIResult.InProgress -> {
                        function(it)
                    }
                    is APIResult.Success -> {
                        function(it)
                    }
                    is APIResult.Failure -> {
                        function(it)
                    }
                }
            }
        }
    }

}
