/*
 * Reports a file-access failure by logging the stack trace, showing a short red snackbar over the
 * root view, and replacing the header card with the retry button.
 */
package addpost.media

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.ui.screen.addPost.AddPostActivity

internal fun showFileError(e: Exception, activity: AddPostActivity){

    e.printStackTrace()
    val snackBar = Snackbar.make(
        activity.binding!!.root, activity.getString(R.string.err_file_access), Snackbar.LENGTH_SHORT
    )
    // The colour is resolved from the red resource and set as the snackbar's background tint.
    snackBar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red) )
    snackBar.show()

    activity.binding!!.retryButton.visibility = View.VISIBLE
    activity.binding!!.headerCard.visibility = View.GONE
}
