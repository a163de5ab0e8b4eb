/*
 * Holds the state for viewing another user's profile and sends that user's post, follow, block and
 * report requests through a UserProfileRepository. Each request is launched on a scope that starts
 * on the main dispatcher and shares one Job, so clearing the model cancels all of them. Post
 * paging keeps its cursor in pageOffset and hasMorePosts between calls, so appended pages build on
 * whatever the previous successful call left. Apart from the post list, results are passed
 * unchanged to the caller's callback.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.UserProfileRepository
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OtherUserProfileViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val profileUser = MutableLiveData<User>()
    val mutualFriends = MutableLiveData<ArrayList<User>>()
    val followers = MutableLiveData<ArrayList<Follower>>()
    val followings = MutableLiveData<ArrayList<Following>>()
    val friends = MutableLiveData<ArrayList<User>>()

    @JvmField val posts = MutableLiveData<ArrayList<Post>>()
    /**
     * Cursor sent as lastPostId on the next post request and replaced by the repository's
     * lastIndex after each successful page.
     */
    var pageOffset = 0
    var profileUserId = 0
    /**
     * Mirrors the repository's more flag from the last successful page and is true before any page
     * has loaded.
     */
    @JvmField var hasMorePosts = true

    var repository: UserProfileRepository
    private val context: Context

    /**
     * The Job that onCleared cancels, which stops every coroutine launched on scope when the model
     * is cleared.
     */
    private val job = Job()
    val scope = CoroutineScope(job + Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    init {
        // The application context outlives screens, so the repository can keep it without holding
        // an activity alive.
        context = getApplication<Application>().applicationContext
        repository = UserProfileRepository(context)
    }

    /**
     * Loads one page of posts: type true replaces the list with the page, while false appends it.
     * For example, with 10 posts shown and a 5-post page, false leaves 15 and true leaves 5.
     */
    fun getMyPosts(
        userId: Int,
        type: Boolean,
        callback: (APIResult<ArrayList<Post>>) -> Unit
    ) {
        scope.launch {
            repository.getMyPosts(
                userId = userId,
                isRefresh = type,
                lastPostId = pageOffset,
                callback
                = { status, more, lastIndex ->
                    when (status) {
                        is APIResult.Success<ArrayList<Post>> -> {
                            hasMorePosts = more
                            if (type)
                                posts.value = status.data
                            else {
                                // An append before any load starts from an empty list, so addAll
                                // has a list to add to.
                                if (posts.value == null) {
                                    posts.value = ArrayList<Post>()
                                }
                                posts.value?.addAll(status.data)
                                // addAll changes the list in place without notifying anyone;
                                // assigning the same list back makes LiveData notify observers.
                                posts.value = posts.value
                            }
                            // Only a successful page moves the cursor, so after a failure the same
                            // page is requested again.
                            pageOffset = lastIndex
                            callback(status)
                        }

                        is APIResult.Failure -> {
                            callback(status)
                        }

                        APIResult.InProgress -> {
                            callback(status)
                        }
                    }
                }
            )
        }
    }

    /**
     * isFollowing goes to the repository as the request type and userId as followerId, and every
     * result state is forwarded unchanged.
     */
    fun followUnFollowUser(
        userId: Int,
        isFollowing: Int,
        callback: (APIResult<String>) -> Unit
    ) {
        scope.launch {
            repository.followUnfollowUser(
                type = isFollowing,
                followerId = userId,
                callback = { status ->
                    when (status) {
                        is APIResult.Success<String> -> {
                            callback(status)
                        }

                        is APIResult.Failure -> {
                            callback(status)
                        }

                        APIResult.InProgress -> {
                            callback(status)
                        }
                    }
                }
            )
        }
    }

    /**
     * The screens pass the new follow state (1 follow, 0 unfollow) first, then the user's id.
     */
    fun followUser(follow_unfollow: Int, userId: Int, callback: (APIResult<String>) -> Unit) =
        followUnFollowUser(userId, follow_unfollow, callback)

    /**
     * isBlocked goes to the repository as the request type and userId as publicUserId, and every
     * result state is forwarded unchanged.
     */
    fun blockUnBlockUser(
        userId: Int,
        isBlocked: Int,
        callback: (APIResult<String>) -> Unit
    ) {
        scope.launch {
            repository.blockUnblockUser(
                type = isBlocked,
                publicUserId = userId,
                callback = { status ->
                    when (status) {
                        is APIResult.Success<String> -> {
                            callback(status)
                        }

                        is APIResult.Failure -> {
                            callback(status)
                        }

                        APIResult.InProgress -> {
                            callback(status)
                        }
                    }
                }
            )
        }
    }

    /**
     * The blocked-members list passes the new block state (1 block, 0 unblock) first.
     */
    fun blockUser(isBlock: Int, userId: Int, callback: (APIResult<String>) -> Unit) =
        blockUnBlockUser(userId, isBlock, callback)

    /**
     * Non-suspending forms of the list fetches in BlockListFetch, FollowerListFetch,
     * FollowingListFetch and FollowerSuggestionFetch, started on this model's scope.
     */
    fun loadFollowerList(userId: Int, callback: (APIResult<ArrayList<Follower>>) -> Unit) {
        scope.launch { followerListFetch(userId, callback) }
    }

    fun fetchFollowings(userId: Int, callback: (APIResult<ArrayList<Following>>) -> Unit) {
        scope.launch { followingListFetch(userId, callback) }
    }

    fun getFollowerSuggestion(callback: (APIResult<ArrayList<User>>) -> Unit) {
        scope.launch { followerSuggestionFetch(callback) }
    }

    /**
     * Sends the free-text description with the reported user's id and forwards every result state
     * unchanged.
     */
    fun reportUser(
        description: String,
        userId: Int,
        callback: (APIResult<String>) -> Unit
    ) {
        scope.launch {
            repository.reportUser(
                description,
                userId,
                callback = { status ->
                    when (status) {
                        is APIResult.Success<String> -> {
                            callback(status)
                        }

                        is APIResult.Failure -> {
                            callback(status)
                        }

                        APIResult.InProgress -> {
                            callback(status)
                        }
                    }
                }
            )
        }
    }

}
