/*
 * Hands the user to the account view model's repository updateProfile and passes onResult through
 * unchanged, so what gets reported, and when, rests with that call.
 */
package app.viewmodel

import com.dratevan.data.entity.User

internal class UpdateProfileContinuation(
    private val viewModel: AccountViewModel,
    private val user: User,
    private val onResult: (String, success: Boolean, errorTitle: String, errorMessage: String) -> Unit,
) {
    suspend fun invokeSuspend() {
        viewModel.userRepository.updateProfile(user, onResult)
    }
}
