/*
 * Reacts to the result of a request tied to a report dialog and an EditText on the followers
 * screen, driving the screen's progress bar and a snackbar. InProgress shows the bar. Either
 * finished outcome dismisses the report dialog, hides the bar and shows the server message, green
 * on success and red on failure.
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
import com.dratevan.ui.screen.profile.FollowersActivity

class FollowersUpdateHandler(
    private val activity: FollowersActivity, private val editText: EditText
) : (APIResult<*>) -> Unit {
    override fun invoke(p1: APIResult<*>) {
        when (p1) {
            is APIResult.Success -> {
                // reportDialog and binding are forced non-null, so both must still be set when a
                // result arrives, or this throws.
                activity.reportDialog!!.dismiss()
                activity.binding!!.progressBar.visibility = View.GONE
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
                activity.reportDialog!!.dismiss()
                activity.binding!!.progressBar.visibility = View.GONE
                // Focus returns to the field so the user can edit the text and send it again after
                // a failure.
                editText.requestFocus()
                // Unlike the success path, this snackbar is short and keeps its default padding
                // and line limit.
                val snackbar = Snackbar.make(
                    activity.binding!!.root,
                    p1.message.toString(),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
            APIResult.InProgress -> {
                activity.binding!!.progressBar.visibility = View.VISIBLE
            }
        }
    }

}
