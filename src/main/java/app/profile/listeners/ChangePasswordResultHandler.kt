/*
 * Reports the result of a password change on the ChangePasswordFragment. Success shows a green
 * snackbar and resets the form; Failure restores the button and shows a red snackbar. Other states
 * are ignored. Every view access goes through the fragment's public binding and viewModel fields.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult

class ChangePasswordResultHandler (private val fragment:ChangePasswordFragment):kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(p0: Any?) {
        // The cast throws if the callback passes anything other than an APIResult.
        val result: APIResult<*> = p0 as APIResult<*>
        // Skips all work once the fragment is detached, because requireContext and resources would
        // throw then.
        if(fragment.isAdded) {
            when (result) {
                is APIResult.Success -> {
                    if (fragment.activity != null && fragment.isAdded) {
                        val message = result.message.toString()
                        val context = fragment.requireContext()
                        val snackbar = Snackbar.make(fragment.binding!!.root, message, Snackbar.LENGTH_LONG)
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
                        snackbar.show()
                    }
                    // A nonzero pendingRequestId makes ChangePasswordStateHandler show the
                    // current-password field on later loads, so after a successful change the user
                    // is asked for the current password.
                    fragment.viewModel!!.pendingRequestId=1;
                    fragment.binding!!.cpProgressBar.visibility = View.GONE
                    fragment.binding!!.btnChangePassword.text = fragment.resources.getString(R.string.change_password)
                    // These lines show the current-password views again, since they may have been
                    // hidden while pendingRequestId was 0.
                    fragment.binding!!.tvCurrentPassword.visibility=View.VISIBLE
                    fragment.binding!!.tilCurrentPassword.visibility = View.VISIBLE
                    fragment.binding!!.edtCurrentPassword.visibility = View.VISIBLE
                    // The three inputs are emptied and lose focus so the form is ready for another
                    // change. The double-bang on editText throws if a layout has no edit text.
                    fragment.binding!!.tilCurrentPassword.editText!!.setText("")
                    fragment.binding!!.tilNewPassword.editText!!.setText("")
                    fragment.binding!!.tilConfirmPassword.editText!!.setText("")
                    fragment.binding!!.tilCurrentPassword.clearFocus()
                    fragment.binding!!.tilNewPassword.clearFocus()
                    fragment.binding!!.tilConfirmPassword.clearFocus()
                }
                is APIResult.Failure -> {
                    // Uses INVISIBLE, not GONE as on success, so the progress bar keeps its space
                    // in the layout.
                    fragment.binding!!.cpProgressBar.visibility = View.INVISIBLE
                    fragment.binding!!.btnChangePassword.text = fragment.requireContext().resources.getString(R.string.change_password)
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
                else -> {}
            }
        }



    }
}
