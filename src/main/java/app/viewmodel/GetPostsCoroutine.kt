/*
 * Loads a page of posts from the home view model's post repository and merges it into the posts
 * LiveData. The view model's keyword, refresh flag and last query go in and are updated from each
 * successful result, so repeated calls page forward. On success, ad placeholders are interleaved
 * and the list is replaced on refresh or appended otherwise. View counts are then sent for text
 * and image posts, and the callback gets the remaining and total counts.
 */
package app.viewmodel

import android.util.Log
import app.model.enums.SearchFilter
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post

suspend fun getPostsCoroutine(
    viewModel: HomeViewModel,
    filter: SearchFilter,
    userId: String,
    isRefresh: Boolean,
    callback: (data: APIResult<ArrayList<Post>>, moreItems: Int, totalItems: Int) -> Unit
) {
    viewModel.postRepository.getPosts(
        filter,
        userId,
        viewModel.searchKeyword,
        isRefresh,
        viewModel.isRefreshing,
        viewModel.lastQuery,
        result = { it, isFirsLoad, lastPostId, lastId, postRemaining, remainingIems, total ->
            when (it) {
                // In-progress and failure states carry no counts, so the callback gets zero for
                // both.
                APIResult.InProgress -> {
                    callback(it, 0, 0)
                }
                is APIResult.Failure -> {
                    callback(it, 0, 0)
                    // A failed load empties the shown list, even when earlier pages were loaded.
                    viewModel.postsLiveData.value = arrayListOf()
                }
                is APIResult.Success -> {
                    viewModel.isFirstLoad = isFirsLoad
                    viewModel.isRefreshing = false

                    var list = it.data
                    // The keyword gathers loaded post ids: "3,4" plus ids 5 and 6 becomes
                    // "3,4,5,6". An empty page leaves a trailing comma, so no second comma is
                    // added next time.
                    if (viewModel.searchKeyword.isNotEmpty() &&
                        !viewModel.searchKeyword.endsWith(",")
                    ) {
                        viewModel.searchKeyword = viewModel.searchKeyword + ","
                    }
                    viewModel.hasMoreComments = list.size == 0
                    viewModel.searchKeyword = viewModel.searchKeyword + it.data.map { it.id }.joinToString(",")
                    // An ad placeholder goes before every fifth post
                    val tmpList = ArrayList<Post>()
                    var i = 0
                    while (i < list.size) {
                        // With twelve posts, placeholders go before indices 5 and 10, giving
                        // fourteen items.
                        if (i > 0 && i % 5 == 0) {
                            tmpList.add(
                                Post("adMob")
                            )
                        }
                        tmpList.add(list[i])
                        i++
                    }
                    list = tmpList
                    if (isRefresh) {
                        viewModel.postsLiveData.value = list
                    } else {
                        if (viewModel.postsLiveData.value == null)
                            viewModel.postsLiveData.value = ArrayList()
                        viewModel.postsLiveData.value?.addAll(list)
                        // Setting the same list again notifies observers of the in-place append.
                        viewModel.postsLiveData.value = viewModel.postsLiveData.value
                    }
                    viewModel.lastQuery = lastId
                    Log.d("TAG", "lastPostId = " + lastPostId)
                    if (list.isNotEmpty()) {
                        // The ids come from the repository data, so placeholders are never
                        // counted.
                        viewModel.updateViewCounter(
                            it.data.filter { post -> post.postMediaType == "text" || post.postMediaType == "image" }
                                .map { it.id }.joinToString(",")
                        ) { }
                    }
                    callback(it, remainingIems, total)
                }
            }
        })
}
