package app.home.callbacks

import android.widget.EditText
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity
import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import com.dratevan.R

/**
 * Shows the outcome of a report request on the post details screen. On success it hides progress,
 * toasts the server message and sets result 500. On failure it shows the message in a red snackbar
 * and returns focus to the reason field. While the request runs it shows the progress dialog.
 */
class ReportResultHandler(private val activity: PostDetailsActivity, private val editText: EditText) : (APIResult<*>) -> Unit {
    override fun invoke(apiResult: APIResult<*>) {
        when (apiResult) {
            is APIResult.Success -> {
                activity.hideProgress()
                Toast.makeText(activity, apiResult.message, Toast.LENGTH_SHORT).show()
                // Result code 500 is what the activity that opened this screen receives, the same
                // code the like handlers set.
                activity.setResult(500)
            }
            is APIResult.Failure -> {
                activity.hideProgress()
                // Focus goes back to the reason field so the user can change it and submit again.
                editText.requestFocus()
                val snackbar: Snackbar = Snackbar.make(
                    activity.binding?.clPD!!,
                    apiResult.message.toString(),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
            is APIResult.InProgress -> activity.progressDialog?.show()
        }
    }
}
