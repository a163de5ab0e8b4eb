/*
 * Fetches the followings of userId, keeps a successful list in followings and forwards success,
 * failure and in-progress results to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Following

suspend fun OtherUserProfileViewModel.followingListFetch(
    userId: Int,
    callback: (APIResult<ArrayList<Following>>) -> Unit
) {
    repository.getUserFollowing(userId) {
        if (it is APIResult.Success) {
            followings.value = it.data
            callback.invoke(it)
        } else if (it is APIResult.Failure) {
            callback.invoke(it)
        } else if (it == APIResult.InProgress) {
            callback.invoke(it)
        }
    }
}
