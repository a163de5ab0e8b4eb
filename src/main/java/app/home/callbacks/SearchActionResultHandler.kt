/*
 * Reacts to each state of a post request on the search screen, given the post's list index and a
 * dialog to close. InProgress shows the progress dialog and closes that dialog. Success removes
 * the post at index from the adapter, closes the dialog, hides progress, shows the message in a
 * green three-line snackbar and sets result -1. Failure hides progress, closes the dialog and
 * shows the message in a short red snackbar.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.SearchPostActivity

class SearchActionResultHandler(private val activity: SearchPostActivity,
                                private val index : Int,
                                private val dialog: Dialog) : Function1<Any?, Unit>{
    override fun invoke(p1: Any?) {
        when(p1) {
            is APIResult.Success<*> -> {
                // index must still match the post's adapter position when the result arrives; if
                // the list shifted in between, a different post is removed.
                activity.postAdapter?.removePost(index)
                dialog.dismiss()
                SearchPostActivity.hideProgress(activity)
                val snackbar = Snackbar.make(activity.binding.contentLayout, "${p1.message}", Snackbar.LENGTH_LONG)
                val tvMessage = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                tvMessage.maxLines = 3
                val color = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbar.view.backgroundTintList = color
                snackbar.show()
                activity.setResult(-1)
            }
            is APIResult.Failure -> {
                SearchPostActivity.hideProgress(activity)
                dialog.dismiss()
                Snackbar.make(activity.binding.contentLayout, "${p1.message}", Snackbar.LENGTH_SHORT).apply {
                    val color = ColorStateList.valueOf(ContextCompat.getColor(activity,
                        R.color.red))
                    view.backgroundTintList = color
                }.show()
            }
            is APIResult.InProgress -> {
                activity.progressDialog?.show()
                dialog.dismiss()
            }
        }
    }

}
