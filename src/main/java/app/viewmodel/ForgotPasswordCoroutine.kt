/*
 * Asks the view model's repository to send a forgot-password request for email.
 */
package app.viewmodel

suspend fun forgotPassword(
    viewModel: AccountViewModel,
    email: String,
    callback: (String, Boolean) -> Unit
) = viewModel.userRepository.forgotPassword(email, ForgotPasswordCallback(callback))
