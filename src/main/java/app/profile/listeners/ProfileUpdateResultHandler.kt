/*
 * Reports the outcome of a profile update on the other-user profile screen, with snackbars
 * anchored on the pull-to-refresh layout. In progress shows the activity's progress dialog when it
 * exists. Success hides progress and shows the server message in green. Failure hides progress,
 * returns focus to the given field and shows the message in red.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.profile.OtherUserProfileActivity

class ProfileUpdateResultHandler(
    private val activity: OtherUserProfileActivity,
    private val editText: EditText
) : (APIResult<*>) -> Unit {

    override fun invoke(t: APIResult<*>) {
        when (t) {
            is APIResult.Success -> {
                activity.hideProgress()
                Snackbar.make(
                    activity.binding.pullRefreshLayout,
                    t.message.toString(),
                    Snackbar.LENGTH_LONG
                ).run {
                    // Both snackbars clear padding and allow three lines, so longer server
                    // messages wrap.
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
                // Unlike ProfileErrorResultHandler, the failure text goes to a snackbar rather
                // than an inline view; only the focus points the user at the field.
                editText.requestFocus()
                Snackbar.make(
                    activity.binding.pullRefreshLayout,
                    t.message.toString(),
                    Snackbar.LENGTH_LONG
                ).run {
                    val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                    view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                    show()
                }
            }
            APIResult.InProgress -> {
                activity.progressDialog?.show()
            }
        }
    }
}
