/*
 * Forwards the message and success flag of a forgot-password request to the wrapped callback.
 */
package app.viewmodel

class ForgotPasswordCallback(private val callback: (String, Boolean) -> Unit) : (String, Boolean) -> Unit {
    override fun invoke(message: String, isPassed: Boolean) {
        callback(message, isPassed)
    }
}
