/*
 * Sends a contact message through userRepository and passes each success, failure or in-progress
 * result unchanged to the caller's callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun HomeViewModel.contactUsCoroutine(
    name: String,
    email: String,
    subject: String,
    message: String,
    callback: (APIResult<String>) -> Unit
) {
    // A result that matches none of the three checked kinds is dropped without calling back.
    userRepository.contactUs(name, email, subject, message) { result ->
        if (result is APIResult.Success) {
            callback(result)
        } else if (result is APIResult.Failure) {
            callback(result)
        } else if (result == APIResult.InProgress) {
            callback(result)
        }
    }
}
