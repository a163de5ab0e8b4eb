/*
 * Routes the result of a login request. Success clears the skipped flag, then either runs the
 * toast and leaves the screen, or opens AboutActivity when no credentials are saved. Failure keeps
 * the user on the login screen with a red snackbar.
 */
package app.ui.account.callbacks

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.common.LoginCallback
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.profile.AboutActivity

class LoginResultHandler(
    private val activity: LoginActivity
) : LoginCallback {

    override fun invoke(message: String, success: Boolean, user: User) {

        if (success) {
            activity.viewModel.setSkipped(false)
            // When hasSavedCredentials is false, AboutActivity starts above login, which stays in
            // the back stack.
            if (activity.viewModel.hasSavedCredentials()) {
                activity.runOnUiThread(LoginFailureToast(activity, message))
                // Branches are checked in order. fromHome simply finishes this screen. loginSource
                // "home" starts HomeActivity and finishes only login. Otherwise HomeActivity
                // starts and finishAffinity closes all activities of this task below it.
                when {
                    activity.fromHome -> activity.finish()
                    activity.loginSource == "home" -> {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finish()
                    }
                    else -> {
                        activity.startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finishAffinity()
                    }
                }
            } else {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
        } else {
            // Turns off the loading spinner so the form is usable again. The server message is
            // then shown for a long duration in a snackbar with zero padding and a red background
            // tint.
            activity.binding.loadingProgressBar.visibility = View.GONE
            val snackbar = Snackbar.make(activity.binding.layoutLogin, message, Snackbar.LENGTH_LONG)
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbar.view.setPadding(0, 0, 0, 0)
            snackbar.view.backgroundTintList = app.util.ActivityUtils.snackbarTint(textView, 3, activity.applicationContext, R.color.red)
            snackbar.show()

        }
    }
}
