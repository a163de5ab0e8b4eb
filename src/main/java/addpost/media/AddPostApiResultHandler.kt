/*
 * Reacts to the state of a tag-related API call on the add-post screen. While the call is in
 * progress, it shows the progress bar and makes the window ignore touches. A success or failure
 * hides the bar and restores touch input. A success with an empty list shows a red error snackbar.
 * A non-empty list clears pending tags and opens tag selection. A failure shows the result's
 * message. Any other result subtype changes nothing.
 */
package addpost.media

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ClientFactory
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.addPost.AddPostActivity

class AddPostApiResultHandler(private val activity: AddPostActivity) : (APIResult<*>) -> Unit {
    override fun invoke(result: APIResult<*>) {
        if (result is APIResult.InProgress) {
            activity.binding.progressBar.visibility = View.VISIBLE
            // The same flag is passed as both value and mask, so only FLAG_NOT_TOUCHABLE is set
            // and other window flags stay as they are.
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else if (result is APIResult.Success<*>) {
            activity.binding.progressBar.visibility = View.GONE
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // Success data must be an ArrayList here; any other payload, or null, makes the cast
            // throw.
            if ((result.data as ArrayList<*>).size == 0) {
                activity.binding.contentLayout.showError(activity.getString(R.string.tag_people_error_msg), activity)
            } else {
                // Pending tags are cleared before tag selection opens, so the selection starts
                // without earlier leftovers.
                ClientFactory.clearPendingTags(activity)
                activity.openTagSelection()
            }
        } else if (result is APIResult.Failure) {
            activity.binding.progressBar.visibility = View.GONE
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            activity.binding.contentLayout.showError(result.message.toString(), activity)
        }
    }
}

// Shows the message in a red snackbar of up to three lines.
private fun View.showError(message: String, context: Context) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    snackbar.view.setPadding(0, 0, 0, 0)
    textView.maxLines = 3
    snackbar.view.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red))
    snackbar.show()
}
