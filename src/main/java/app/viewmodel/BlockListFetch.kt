/*
 * Loads the block list through the repository, stores a successful list in mutualFriends and
 * forwards each result unchanged to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User

suspend fun OtherUserProfileViewModel.blockListFetch(callback: (APIResult<ArrayList<User>>) -> Unit) {
    repository.getUserBlockList {
        if (it is APIResult.Success) {
            mutualFriends.value = it.data
            callback.invoke(it)
        } else if (it is APIResult.Failure) {
            callback.invoke(it)
        } else if (it == APIResult.InProgress) {
            callback.invoke(it)
        }
    }
}
