/*
 * Reports a post with a reason through searchRepository and forwards each result kind to the
 * callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun SearchPostViewModel.reportPostCoroutine(
    postId: Int,
    reason: String,
    callback: (APIResult<String>) -> Unit
) {
    // Nothing from the result is stored here. Only the caller acts on it.
    searchRepository.reportPost(postId, reason) { result ->
        if (result is APIResult.Success) {
            callback(result)
        } else if (result is APIResult.Failure) {
            callback(result)
        } else if (result == APIResult.InProgress) {
            callback(result)
        }
    }
}
