/*
 * Holds the state of post search and browsing: paging counters, query strings, flags and LiveData
 * for posts, search results and suggestions. The class itself changes none of that state. The two
 * suspend methods hand this instance to continuation objects that run in the caller's coroutine.
 * The comment operations launch on a Main-dispatcher scope, call PostRepository and pass each
 * APIResult to the callback unchanged. onCleared cancels the scope's Job, which stops those
 * launched calls but not the suspend ones.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.Callback
import app.data.repository.PostRepository
import app.data.repository.UserProfileRepository
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.SearchSuggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SearchPostViewModel(application: Application) : AndroidViewModel(application), Callback {

    /**
     * These public vars are never written in this class, so helpers given this instance, such as
     * GetMyPostsContinuation, can read and update them.
     */
    var currentPage = 0
    var totalPages = 0
    private val appContext = application.applicationContext
    private val viewModelJob = Job()
    private val viewModelContext: CoroutineContext = viewModelJob + Dispatchers.Main
    val scope = CoroutineScope(viewModelContext)
    val searchRepository = PostRepository(appContext)
    val searchHistoryRepository = UserProfileRepository(appContext)
    val postsLiveData = MutableLiveData<ArrayList<Post>>()
    val searchPostLiveData = MutableLiveData<ArrayList<Post>>()
    val suggestionsLiveData = MutableLiveData<ArrayList<SearchSuggestion>>()
    var requestCount = 0
    var isFirstLoad = true
    var lastQuery = ""
    var currentQuery = ""
    var hasMore = true

    /**
     * The suggestions of the last search text, the same LiveData as suggestionsLiveData.
     */
    val searchSuggestions = suggestionsLiveData

    /**
     * Posts of the user userId, a page at a time (GetMyPostsContinuation).
     */
    suspend fun getMyPosts(userId: Int, refresh: Boolean, onResult: (APIResult<ArrayList<Post>>) -> Unit) {
        // This runs in the caller's coroutine, not in scope.
        GetMyPostsContinuation(this, userId, refresh, onResult).invokeSuspend()
    }

    /**
     * type 1 follows userId, 0 unfollows (FollowUnFollowContinuation).
     */
    suspend fun followUnFollow(type: Int, userId: Int, onResult: (APIResult<String>) -> Unit) {
        // Like getMyPosts, this is not tied to viewModelJob.
        FollowUnFollowContinuation(this, type, userId, onResult).invokeSuspend()
    }

    fun addUpdateComment(
        postID: Int,
        commentId: Int,
        parentId: Int,
        body: String,
        callBack: (APIResult<Comment>) -> Unit
    ) {
        scope.launch {

            searchRepository.addUpdateComment(
                postID, commentId,
                parentId, body
            ) { result ->

                when (result) {
                    is APIResult.Success -> callBack(result)
                    is APIResult.Failure -> callBack(result)
                    APIResult.InProgress -> callBack(result)
                }
            }
        }
    }

    fun commentLikeDislike(
        commentId: Int,
        favourite: Boolean,
        callback: (APIResult<String>) -> Unit
    ) {
        scope.launch {
            // favourite goes to the repository as is, and results are forwarded in the same way as
            // addUpdateComment.
            searchRepository.commentLikeUnlike(commentId, favourite) { result ->
                when (result) {
                    is APIResult.Success -> callback(result)
                    is APIResult.Failure -> callback(result)
                    APIResult.InProgress -> callback(result)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the coroutines launched from scope, while calls already inside the repository
        // may still be running.
        viewModelJob.cancel()
    }

    fun deleteComment(commentId: Int, callback: (APIResult<String>) -> Unit) {
        scope.launch {
            // Success, Failure and InProgress all reach callback unchanged.
            searchRepository.deleteComment(commentId) { result ->
                when (result) {
                    is APIResult.Success -> callback(result)
                    is APIResult.Failure -> callback(result)
                    APIResult.InProgress -> callback(result)
                }
            }
        }
    }
}
