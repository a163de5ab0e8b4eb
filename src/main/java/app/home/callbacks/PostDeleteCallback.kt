/*
 * Handles each state of a delete request for a post in a SearchPostFragment. While the request is
 * in progress it shows the progress dialog. On success it removes the post at postIndex from the
 * adapter and shows the server message in a green snackbar. On failure it shows that message in a
 * red snackbar. The dialog passed in is dismissed in every state.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import app.util.ActivityUtils

internal class PostDeleteCallback(private val activity: SearchPostFragment, private val postIndex: Int, private val dialog: Dialog) : Function1<APIResult<*>, Unit> {
    override fun invoke(result: APIResult<*>) {
        // Results that arrive once isAdded is false are dropped, so binding and requireActivity
        // are not touched for them.
        if (!activity.isAdded) return

        when (result) {
            is APIResult.Success -> {
                // The adapter is updated before the dialogs close; a null adapter skips only the
                // removal.
                activity.adapter?.removePost(postIndex); dialog.dismiss(); activity.dismissProgress()
                if (activity.activity != null && activity.isAdded) {
                    Snackbar.make(activity.binding!!.rootLayout, result.message.toString(), Snackbar.LENGTH_LONG).apply {
                        val textView = view.findViewById<TextView>(R.id.snackbar_text)
                        view.setPadding(0, 0, 0, 0)
                        view.backgroundTintList = ActivityUtils.snackbarTint(textView, 3, activity.requireActivity(), R.color.green)
                        show()
                    }
                }
             }
            is APIResult.Failure -> {
                activity.dismissProgress(); dialog.dismiss()
                if (activity.activity != null && activity.isAdded) {
                    Snackbar.make(activity.binding!!.rootLayout, result.message.toString(), Snackbar.LENGTH_SHORT).apply {
                        view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity.requireActivity(), R.color.red))
                        show()
                    }
                }
            }
            APIResult.InProgress -> { activity.progressDialog?.show(); dialog.dismiss() }
        }
    }
}
