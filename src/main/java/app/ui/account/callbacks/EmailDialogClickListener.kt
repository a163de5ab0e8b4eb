/*
 * Click handler for an email-entry dialog on the login screen. A non-blank email is written onto
 * the activity's shared user and tagged as a Facebook sign-in. The user is then passed to the view
 * model's social login, with EmailLoginResultHandler receiving the result.
 */
package app.ui.account.callbacks

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import auth.provider.LoginProvider

class EmailDialogClickListener(
    private val activity: LoginActivity,
    private val emailField: EditText,
    private val errorView: TextView,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        app.util.ClientFactory.hideKeyboard(activity)
        // Checked after trimming, so input such as "   " takes the error branch.
        if (emailField.text.trim().isNotEmpty()) {
            errorView.visibility = View.GONE
            activity.binding.loadingProgressBar.visibility = View.VISIBLE
            val user = activity.user
            user.run {
                email = emailField.text.trim().toString()
                // This mutates the activity's own user object, so later reads of activity.user see
                // this email and type.
                socialType = LoginProvider.facebook.toString()
            }
            val viewModel = activity.viewModel
            viewModel.socialLogin(user, EmailLoginResultHandler(activity))
            // The dialog closes only after the request is started; on the error branch it stays
            // open.
            dialog.dismiss()
        } else {
            emailField.requestFocus()
            errorView.visibility = View.VISIBLE
            errorView.text = activity.resources.getString(R.string.err_email_required)
        }
    }
}
