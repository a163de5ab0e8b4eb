/*
 * Updates the ChangePasswordFragment as the current-user request moves through its states.
 * InProgress shows the loading dialog and hides the form. Success dismisses the dialog and shows
 * the form, with the current-password field hidden while the view model's pendingRequestId is 0.
 * Failure shows the form and a red snackbar.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User

class ChangePasswordStateHandler (val fragment:ChangePasswordFragment):kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(p0: Any?) {
        // This is an unchecked cast: only the APIResult type is checked at runtime, not the list's
        // element type.
        val result: APIResult<ArrayList<User>> = p0 as APIResult<ArrayList<User>>
        when(result){
            is APIResult.Success->{
                fragment.loadingDialog?.dismiss()
                fragment.binding!!.clChangePassword.visibility = View.VISIBLE
                // Without a current password the current-password field stays hidden
                if (fragment.viewModel!!.pendingRequestId == 0) {
                    fragment.binding!!.tvCurrentPassword.visibility=View.GONE
                    fragment.binding!!.tilCurrentPassword.visibility = View.GONE
                }
                else {
                    fragment.binding!!.tvCurrentPassword.visibility=View.VISIBLE
                    fragment.binding!!.tilCurrentPassword.visibility = View.VISIBLE
                }
            }
            is APIResult.InProgress->{
                // The form is hidden while loading so no one can submit before the state is known.
                fragment.loadingDialog?.show()
                fragment.binding!!.clChangePassword.visibility = View.GONE
            }
            is APIResult.Failure->{
                // The form is shown even on failure, so the screen is not left empty behind a
                // dismissed dialog.
                fragment.binding!!.clChangePassword.visibility = View.VISIBLE
                fragment.loadingDialog?.dismiss()
                // Only the snackbar is guarded. The visibility changes above run whenever the
                // callback fires.
                if (fragment.activity != null && fragment.isAdded) {
                    val message = result.message.toString()
                    val context = fragment.requireContext()
                    val snackbar = Snackbar.make(fragment.binding!!.root, message, Snackbar.LENGTH_LONG)
                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    snackbar.view.setPadding(0, 0, 0, 0)
                    textView.maxLines = 3
                    snackbar.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
                    snackbar.show()
                }
            }
        }
    }
}
