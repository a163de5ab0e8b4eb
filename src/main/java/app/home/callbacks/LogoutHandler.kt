/*
 * Handles the outcome of a logout request as a (message, success) callback on the home screen. On
 * success it hides the progress bar, shows the message in a toast, opens the login screen and
 * finishes the home activity so the user cannot go back to it. On failure it shows the message in
 * a long red snackbar, hides the progress bar and leaves the user on the home screen.
 */
package app.home.callbacks

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity

class LogoutHandler(private val activity: HomeActivity) : Function2<String, Boolean, Unit>{

    override fun invoke(message: String, success: Boolean) {
        if (success) {
            // Session values are only concatenated here; nothing is written out.
            "LOGOUT_EMAIl : " + activity.session.email
            "LOGOUT_TOKEN : " + activity.session.deviceToken
            "LOGOUT_ACCESS_TOKEN : " + activity.session.accessToken
            activity.progressBar.visibility = View.GONE
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()

        } else {
            val snackbar = Snackbar.make(
                activity.contentLayout, message,
                Snackbar.LENGTH_LONG
            )
            val tvMessage = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            // Padding is cleared and the text may take up to three lines so that longer messages
            // still fit.
            snackbar.view.setPadding(0, 0, 0, 0)
            tvMessage.maxLines = 3
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
            snackbar.view.backgroundTintList = colorStateList
            snackbar.show()
            activity.progressBar.visibility = View.GONE
        }
    }

}
