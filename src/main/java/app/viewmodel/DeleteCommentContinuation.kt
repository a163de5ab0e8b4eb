package app.viewmodel

import com.dratevan.data.entity.APIResult

internal class DeleteCommentContinuation(
    private val viewModel: SearchPostViewModel,
    private val commentId: Int,
    private val onResult: (APIResult<String>) -> Unit,
) {
    suspend fun invokeSuspend() {
        // A comment and a reply are deleted alike, by their own id; every case, InProgress
        // included, goes to onResult unchanged.
        viewModel.searchRepository.deleteComment(commentId) { when (it) { is APIResult.Success -> onResult(it); is APIResult.Failure -> onResult(it); APIResult.InProgress -> onResult(it) } }
    }
}
