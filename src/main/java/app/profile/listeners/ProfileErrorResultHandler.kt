/*
 * Reports a request's progress on the other-user profile screen. Success hides progress and shows
 * the server message as a green snackbar. Failure is shown inline: it hides progress, moves focus
 * back to the given input and makes the error text view visible with the message. In progress
 * shows the activity's progress dialog if it exists.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.profile.OtherUserProfileActivity

class ProfileErrorResultHandler(
    private val activity: OtherUserProfileActivity,
    private val editText: EditText,
    private val errorView: TextView
) : (APIResult<*>) -> Unit {

    override fun invoke(t: APIResult<*>) {
        when (t) {
            is APIResult.Success -> {
                activity.hideProgress()
                Snackbar.make(
                    activity.binding.rootLayout,
                    t.message.toString(),
                    Snackbar.LENGTH_LONG
                ).run {
                    val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                    view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                    show()
                }
            }
            is APIResult.Failure -> {
                activity.hideProgress()
                editText.requestFocus()
                errorView.visibility = View.VISIBLE
                // The new message replaces any earlier error text in the view.
                errorView.text = t.message
            }
            APIResult.InProgress -> {
                activity.progressDialog?.show()
            }
        }
    }
}
