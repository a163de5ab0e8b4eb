/*
 * Reacts to the result of an edit request on the following screen that involves one EditText,
 * showing the activity's progressDialog while it runs. Both finished outcomes close loading
 * through FollowingActivity.dismissLoading. Each then shows the server message in a long,
 * three-line snackbar, green on success and red on failure. A failure also returns focus to the
 * EditText.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.profile.FollowingActivity

class FollowingEditHandler(
    private val activity: FollowingActivity, private val editText: EditText
) : (APIResult<*>) -> Unit {
    override fun invoke(p1: APIResult<*>) {
        when (p1) {
            is APIResult.Success -> {
                FollowingActivity.dismissLoading((activity))
                // The message is turned into text with toString, so a null message would appear as
                // the text "null".
                val snackbar = Snackbar.make(
                    activity.binding!!.root,
                    p1.message.toString(),
                    Snackbar.LENGTH_LONG
                )
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbar.show()
            }
            is APIResult.Failure -> {
                FollowingActivity.dismissLoading((activity))
                // Focus is requested before the snackbar appears, so the field is ready for
                // correction when the message shows.
                editText.requestFocus()
                val snackbar = Snackbar.make(
                    activity.binding!!.root,
                    p1.message.toString(),
                    Snackbar.LENGTH_LONG
                )
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
            APIResult.InProgress -> {
                // progressDialog is forced non-null, so it must exist when the request begins.
                activity.progressDialog!!.show()
            }
        }
    }

}
