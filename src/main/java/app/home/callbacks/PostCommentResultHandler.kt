/*
 * Reacts to each state of a comment-removal request on the search screen. InProgress shows the
 * activity's progress dialog and closes the given dialog. Failure hides progress, closes the
 * dialog and shows the message in a red snackbar. Success removes the comment from the adapter,
 * recounts the post's comments, closes the dialog, hides progress, shows the message in green and
 * sets the activity result.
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

class PostCommentResultHandler(private val activity: SearchPostActivity,
                               private val postPosition: Int,
                               private val pageIndex: Int,
                               private val pageSize: Int,
                               private val commentPosition : Int,
                               private val dialog: Dialog) : Function1<Any?, Unit>{
    override fun invoke(p1: Any?) {
        when (p1) {
            is APIResult.Success<*> -> {
                activity.postAdapter?.removeComment(postPosition, commentPosition)
                // The !! throws if postsLiveData holds no value, and postPosition must be a valid
                // index into that list.
                val comments = activity.viewModel.postsLiveData.value!![postPosition].commentList
                // Example: three top-level comments with 2, 0 and 1 replies give 3 + 3 = 6 as the
                // post's total.
                var totalComments = comments?.size ?: 0
                // Replies of every comment count towards the post's total
                comments?.forEach {
                    totalComments += it.replyList?.size ?: 0
                }
                activity.viewModel.postsLiveData.value!![postPosition].totalPostCommentCounter = totalComments
                dialog.dismiss()
                SearchPostActivity.hideProgress(activity)
                val snackbar = Snackbar.make(activity.binding.contentLayout, "${p1.message}", Snackbar.LENGTH_LONG)
                val tvMessage = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                tvMessage.maxLines = 3
                val color = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbar.view.backgroundTintList = color
                snackbar.show()
                // -1 is Activity.RESULT_OK, so the screen that started this one is told the data
                // changed.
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
