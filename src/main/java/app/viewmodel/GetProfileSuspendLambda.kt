/*
 * Asks the account model's repository for a user's profile and hands its three results unchanged
 * to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.User

suspend fun getProfile(
    viewModel: AccountViewModel, userId: Int, callback: (String, Boolean, User?) -> Unit
) {
    viewModel.userRepository.getProfile(userId)
    { status, behaviourFlag, user ->
        callback(status, behaviourFlag, user)
    }
}
