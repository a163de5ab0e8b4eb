/*
 * Passes userId and targetId to the repository's followUnfollowUser call. Each result case,
 * InProgress included, goes straight to onResult, and no view model state changes.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

internal class FollowUnFollowContinuation(
    private val viewModel: SearchPostViewModel,
    private val userId: Int,
    private val targetId: Int,
    private val onResult: (APIResult<String>) -> Unit,
) {
    suspend fun invokeSuspend() {
        viewModel.searchHistoryRepository.followUnfollowUser(userId, targetId) { when (it) { is APIResult.Success -> onResult(it); is APIResult.Failure -> onResult(it); APIResult.InProgress -> onResult(it) } }
    }
}
