/*
 * Wraps a three-argument callback and forwards the message, the success flag and the user to it
 * unchanged on either branch.
 */
package app.data.repository

import com.dratevan.data.entity.User

class SocialLoginCallback(private val callback: (String?, Boolean, User?) -> Unit) :
    ((String?, Boolean, User?) -> Unit) {
    override operator fun invoke(message: String?, isSuccess: Boolean, data: User?) {
        if (isSuccess) {
            callback(message, true, data)
        } else {
            callback(message, false, data)
        }
    }

}
