/*
 * Passes each Success, Failure and InProgress result unchanged to the wrapped change-password
 * callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

class ChangePasswordCallback(
    private val callback: (APIResult<String>) -> Unit
) : (APIResult<String>) -> Unit {
    override fun invoke(result: APIResult<String>) {
        when (result) {
            is APIResult.Success -> callback(result)
            is APIResult.Failure -> callback(result)
            is APIResult.InProgress -> callback(result)
        }
    }

}
