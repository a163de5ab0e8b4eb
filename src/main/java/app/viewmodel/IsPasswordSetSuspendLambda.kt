/*
 * Asks the repository whether a password is set; a success first stores its Int as the model's
 * pending request id, then every result is forwarded.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun isPasswordSet(
    viewModel: AccountViewModel, callback: (APIResult<Int>) -> Unit
) {
    viewModel.userRepository.isPasswordSet { status ->
        when (status) {
            is APIResult.Success<Int> -> {
                // Stored before the callback runs, so code the callback starts already sees the
                // new id.
                viewModel.pendingRequestId = status.data
                callback(status)
            }
            is APIResult.Failure -> callback(status)
            APIResult.InProgress -> callback(status)
        }
    }
}
