/*
 * Fetches one post's details by id through postRepository and forwards the result to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post

suspend fun HomeViewModel.postDetailsCoroutine(
    postId: Int,
    callback: (APIResult<Post>) -> Unit
) {
    postRepository.getPostDetails(postId) { result ->
        if (result is APIResult.Success) {
            // currentPost changes only on success. A failure or in-progress result leaves the
            // previous post in place.
            currentPost = result.data
            callback(result)
        } else if (result is APIResult.Failure) {
            callback(result)
        } else if (result == APIResult.InProgress) {
            callback(result)
        }
    }
}
