/*
 * Logs in with email and password; only success updates userLiveData, and the callback then
 * receives each repository result unchanged.
 */
package app.viewmodel

import com.dratevan.data.entity.User

suspend fun AccountViewModel.loginAction(
    email: String,
    password: String,
    callback: (message: String, success: Boolean, responseCode: Int, value: User) -> Unit
) {
    userRepository.userLogin(email, password) { message, success, responseCode, value ->
        if (success) {
            userLiveData.value = value
        }
        callback(message, success, responseCode, value)
    }
}
