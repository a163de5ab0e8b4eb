/*
 * Fetches a page of posts for a filter and keyword, then updates paging state and postsLiveData
 * before calling back with the page number and limit. A refresh replaces the shown list, while
 * other loads append to it. Each loaded post id is added to lastQuery, which goes to the
 * repository on the next request.
 */
package app.viewmodel

import app.model.enums.SearchFilter
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import kotlinx.coroutines.launch

suspend fun SearchPostViewModel.getPostCoroutine(
    filter: SearchFilter,
    keyword: String,
    refresh: Boolean,
    callback: (APIResult<ArrayList<Post>>, Int, Int) -> Unit
) {
    searchRepository.getPosts(
        filter,
        keyword,
        lastQuery,
        refresh,
        hasMore,
        currentQuery
    ) { result, isFirstLoad, _, lastQuery, totalPages, currentPage, limit ->
        if (result is APIResult.Success) {
            this.isFirstLoad = isFirstLoad
            this.hasMore = false

            val posts = result.data

            val debugIds = posts.joinToString(",") { it.id.toString() }
            "POST_ID : $debugIds"

            // Append the loaded post ids to the comma-separated id list.
            if (this.lastQuery.isNotEmpty() && !this.lastQuery.endsWith(",")) {
                this.lastQuery += ","
            }
            // With lastQuery "3,4" and posts 5 and 6, this yields "3,4,5,6". An empty lastQuery
            // gets no leading comma.
            this.lastQuery += posts.joinToString(",") { it.id.toString() }

            if (refresh) {
                postsLiveData.value = posts
            } else {
                if (postsLiveData.value == null) postsLiveData.value = ArrayList()
                postsLiveData.value?.addAll(posts)
                // Assigning the same list again notifies observers, because addAll changed it in
                // place without doing so.
                postsLiveData.value = postsLiveData.value
            }

            // Here lastQuery is the value the repository handed to the lambda, not this.lastQuery.
            this.currentQuery = lastQuery
            this.totalPages = totalPages

            // View counters for both initial and paginated loads.
            if (posts.isNotEmpty()) {
                val visibleMediaPostIds = posts
                    .filter {
                        // For example, posts 1 text, 2 video and 3 image give "1,3".
                        it.postMediaType == "text" || it.postMediaType == "image"
                    }
                    .joinToString(",") { it.id.toString() }

                // This runs in its own coroutine, so the callback below does not wait for the
                // counter update.
                scope.launch { updateViewCounterCoroutine(this@getPostCoroutine, visibleMediaPostIds) { } }
            }

            callback(result, currentPage, limit)
        } else if (result is APIResult.Failure) {
            callback(result, 0, 0)
            // On failure the shown list is emptied after the caller has been told.
            postsLiveData.value = ArrayList()
        } else if (result == APIResult.InProgress) {
            callback(result, 0, 0)
        }
    }
}
