/*
 * Runs as a callback that receives a delete-comment result and changes the details screen to match
 * it. It first casts the value to APIResult, then branches on the state. InProgress swaps the
 * confirm dialog for the progress dialog. Success or Failure later hides that progress and reports
 * the outcome in a snackbar.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Handles the result of deleting one comment on the post details screen. Success removes the
 * comment with commentId from the current post, recounts comments plus replies and shows the
 * server's message in green. Failure shows the returned message in red.
 */
class CommentDeleteResultHandler(
    private val activity: PostDetailsActivity,
    private val commentId: Int,
    private val dialog: Dialog
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Any value other than an APIResult makes this cast throw.
        when (val result = p1 as APIResult<*>) {
            is APIResult.Success -> {
                // A null currentPost makes the !! throw.
                val currentPost = activity.viewModel.currentPost!!
                currentPost.commentList.removeAll { it.id == commentId }

                // The count is top-level comments plus every reply. For example, comments with 2,
                // 0 and 1 replies give 3 + 3 = 6.
                var total = currentPost.commentList.size
                currentPost.commentList.forEach { total += it.replyList.size }
                currentPost.totalPostCommentCounter = total

                activity.updateComments(currentPost)
                activity.updateCommentCount()

                dialog.dismiss()
                activity.hideProgress()
                val snackbar = Snackbar.make(activity.binding.clPD, result.message.toString(), Snackbar.LENGTH_LONG)
                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                // Zero padding and three max lines let a long server message wrap instead of being
                // cut off.
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbar.show()
                // This sets result 500, the same code the post delete uses, but the screen stays
                // open.
                activity.setResult(500)
            }

            is APIResult.Failure -> {
                activity.hideProgress()
                dialog.dismiss()
                val snackbar = Snackbar.make(activity.binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }

            APIResult.InProgress -> {
                activity.progressDialog?.show()
                dialog.dismiss()
            }
        }
    }
}
