package app.profile.listeners

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.util.ActivityUtils

/**
 * Handles each state of a delete request for the post at position. A value that is not an
 * APIResult throws ClassCastException at the cast.
 */
class PostDeleteResultHandler(
  private var activity: OtherUserProfileActivity,
  private var position: Int,
  private var dialog: Dialog
) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    val result = it as APIResult<*>
    when (result) {
      is APIResult.Success -> {
        // On success the deleted post leaves the list before the dialog closes and the message
        // shows.
        activity.postAdapter?.removePost(position)
        dialog.dismiss()
        activity.hideProgress()
        Snackbar.make(
          activity.binding?.pullRefreshLayout!!,
          result.message.toString(),
          Snackbar.LENGTH_LONG
        ).apply {
          val textView = view.findViewById(R.id.snackbar_text) as TextView
          view.setPadding(0, 0, 0, 0)
          view.backgroundTintList = ActivityUtils.snackbarTint(
            textView, 3, activity, R.color.green
          )
          show()
        }
        // RESULT_OK lets the launching screen know this one changed content.
        activity.setResult(Activity.RESULT_OK)
      }
      is APIResult.Failure -> {
        activity.hideProgress()
        dialog.dismiss()

        Snackbar.make(
          activity.binding?.pullRefreshLayout!!,
          result.message.toString(),
          Snackbar.LENGTH_SHORT
        ).apply {
          view.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
              activity,
              R.color.red
            )
          )
          show()
        }
      }
      // While the request runs the confirm dialog closes and the progress dialog shows; both other
      // branches hide progress.
      APIResult.InProgress -> {
        activity.progressDialog?.show()
        dialog.dismiss()
      }
    }
  }
}
