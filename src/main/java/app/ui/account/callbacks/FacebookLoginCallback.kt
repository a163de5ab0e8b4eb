/*
 * Facebook SDK login callback for the login screen. On success it uses the access token in a Graph
 * "me" request that runs asynchronously. The response, the login result and the caller's callback
 * go to LoginCallbackHandler. Cancellation is ignored, and SDK errors appear as a red snackbar.
 */
package app.ui.account.callbacks

import android.widget.TextView
import app.common.LoginCallback
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity

class FacebookLoginCallback(
    private val activity: LoginActivity,
    private val callback: LoginCallback
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        val request = GraphRequest.newMeRequest(token, LoginCallbackHandler(activity, result, callback))
        // Limits the Graph response to id, first and last name, and email.
        request.parameters = androidx.core.os.bundleOf("fields" to "id,first_name,last_name,email")
        request.executeAsync()
    }

    override fun onCancel() {
    }

    /**
     * Shows the exception's string form directly. The spinner is not touched here.
     */
    override fun onError(error: FacebookException) {
        val snackbar = Snackbar.make(activity.binding.layoutLogin, error.toString(), Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        snackbar.view.backgroundTintList = app.util.ActivityUtils.snackbarTint(textView, 3, activity.applicationContext, R.color.red)
        snackbar.show()
    }
}
