package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower

/**
 * Success fills followers; failure resets followers to an empty list; both then forward the
 * result.
 */
suspend fun OtherUserProfileViewModel.followerListFetch(
    userId: Int,
    callback: (APIResult<ArrayList<Follower>>) -> Unit
) {
    repository.getUserFollower(userId) {
        if (it is APIResult.Success) {
            followers.value = it.data
            callback.invoke(it)
        } else if (it is APIResult.Failure) {
            followers.value = arrayListOf()
            callback.invoke(it)
        } else if (it == APIResult.InProgress) {
            callback.invoke(it)
        }
    }
}
