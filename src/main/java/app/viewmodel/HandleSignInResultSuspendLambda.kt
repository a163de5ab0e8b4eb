package app.viewmodel

import com.dratevan.data.entity.User

suspend fun handlesSignInResult(
    viewModel: AccountViewModel, user: User, callback: (String, Boolean, User?) -> Unit
) {
    return viewModel.userRepository.socialLogin(user, object : SocialLoginCallback {

        override fun onResult(error: String, validator: Boolean, userObj: User?) {
            // Only a successful login clears the skipped state; the caller is notified in every
            // case.
            if (validator) {
                viewModel.setSkipped(false)
            }

            callback(error, validator, userObj)
        }

    })
}
