/*
 * Starts a password change in the view model's repository and routes its results through
 * ChangePasswordCallback to the given callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun changePassword(
    viewModel: AccountViewModel,
    oldPassword: String,
    newPassword: String,
    callback: (APIResult<String>) -> Unit
) = viewModel.userRepository.changePassword(oldPassword, newPassword, ChangePasswordCallback(callback::invoke))
