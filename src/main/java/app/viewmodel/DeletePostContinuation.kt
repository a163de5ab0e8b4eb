/*
 * Deletes a post by id through the search post view model's repository. Every result case,
 * InProgress included, goes straight to onResult and changes no view model state.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

internal class DeletePostContinuation(
    private val viewModel: SearchPostViewModel,
    private val postId: Int,
    private val onResult: (APIResult<String>) -> Unit,
) {
    suspend fun invokeSuspend() {
        viewModel.searchRepository.deletePost(postId) { when (it) { is APIResult.Success -> onResult(it); is APIResult.Failure -> onResult(it); APIResult.InProgress -> onResult(it) } }
    }
}
