/*
 * Fetches the followings of userId. On success it stores them in the view model's followings
 * LiveData before calling onResult, while failures and InProgress reach onResult and leave the
 * stored followings as they were.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Following

internal class GetUserFollowingsContinuation(
    private val viewModel: AddPostViewModel,
    private val userId: Int,
    private val onResult: (APIResult<ArrayList<Following>>) -> Unit,
) {
    suspend fun invokeSuspend() {
        viewModel.userRepository.getUserFollowing(userId) { when (it) { is APIResult.Success -> { viewModel.followings.value = it.data; onResult(it) }; is APIResult.Failure -> onResult(it); APIResult.InProgress -> onResult(it) } }
    }
}
