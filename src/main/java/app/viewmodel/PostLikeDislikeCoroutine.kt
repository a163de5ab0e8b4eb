/*
 * Sends a like or unlike for a post through searchRepository and passes each result straight to
 * the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun SearchPostViewModel.postLikeDislikeCoroutine(
    postId: Int,
    isLiked: Boolean,
    callback: (APIResult<String>) -> Unit
) {
    // No view model state changes here, whatever the result.
    searchRepository.postLikeUnlike(postId, isLiked) { result ->
        if (result is APIResult.Success) {
            callback(result)
        } else if (result is APIResult.Failure) {
            callback(result)
        } else if (result == APIResult.InProgress) {
            callback(result)
        }
    }
}
