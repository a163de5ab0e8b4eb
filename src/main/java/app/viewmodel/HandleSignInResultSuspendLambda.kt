/*
 * Sends a social sign-in user to the account repository, clears the model's skipped state when the
 * result passes, then reports the outcome.
 */
package app.viewmodel

import app.data.repository.SocialLoginCallback
import com.dratevan.data.entity.User

suspend fun handlesSignInResult(
    viewModel: AccountViewModel, user: User, callback: (String, Boolean, User?) -> Unit
) {
    return viewModel.userRepository.socialLogin(user, SocialLoginCallback { error, validator, userObj ->
            if (validator) {
                viewModel.setSkipped(false)
            }

            // A null error becomes an empty string, so the callback's String argument is never
            // null.
            callback(error.orEmpty(), validator, userObj)

    })
}
