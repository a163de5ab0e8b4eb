/*
 * Fetches follower suggestions and keeps a successful list in friends before passing each result
 * on to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User

suspend fun OtherUserProfileViewModel.followerSuggestionFetch(callback: (APIResult<ArrayList<User>>) -> Unit) {
    repository.getFollowerSuggestion {
        if (it is APIResult.Success) {
            friends.value = it.data
            callback.invoke(it)
        } else if (it is APIResult.Failure) {
            callback.invoke(it)
        } else if (it == APIResult.InProgress) {
            callback.invoke(it)
        }
    }
}
