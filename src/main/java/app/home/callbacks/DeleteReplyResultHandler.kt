/*
 * Handles the outcome of a reply-delete request on the post details screen, taking an APIResult.
 * On success it removes the reply from the comment matching commentId in the view model's current
 * post. It then refreshes adapter row position and the activity's comment views, recomputes the
 * post's total count and shows a green snackbar. On failure it shows the message in a red
 * snackbar, and while in progress it shows the progress dialog; the dialog passed in is dismissed
 * in all three branches.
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

class DeleteReplyResultHandler(
    private val activity: PostDetailsActivity,
    private val commentId: Int,
    private val replyIndex: Int,
    private val position: Int,
    private val dialog: Dialog
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Anything that is not an APIResult, including null, fails this cast before any branch
        // runs.
        when (val result = p1 as APIResult<*>) {
            is APIResult.Success -> {

                // The current post must be non-null here; the reply is removed from this object in
                // place, so later reads of it see the shortened list.
                val currentPost = activity.viewModel.currentPost!!
                val noOfComments = currentPost.commentList.size

                //Iterate no of comments
                if (noOfComments > 0) {
                    for (index in 0 until noOfComments) {

                        //Id matches
                        if (currentPost.commentList[index].id == commentId) {
                            // Only the first comment whose id matches is changed; replyIndex must
                            // be a valid index into its reply list, and a null reply list skips
                            // the removal.
                            currentPost.commentList[index]?.replyList?.removeAt(replyIndex)
                            break
                        }
                    }
                }

                //Tell recycler view about change
                activity.commentAdapter?.notifyItemChanged(position)

                //Update post details with replies
                activity.updateComments(currentPost)

                //Re calculate total comments in post
                currentPost.totalPostCommentCounter = 0
                // The total is the comment count plus each comment's replies, with a null reply
                // list counting as 0: two comments with 3 replies and null replies give 2 + 3 + 0
                // = 5. It is set before updateCommentCount runs.
                currentPost.totalPostCommentCounter = currentPost.totalPostCommentCounter!! + currentPost.commentList.size
                currentPost.commentList.forEach { commentInside ->
                    currentPost.totalPostCommentCounter =
                        currentPost.totalPostCommentCounter!! + (commentInside.replyList?.size ?: 0)
                }

                //Refresh comments view
                activity.updateCommentCount()

                dialog.dismiss()
                activity.hideProgress()
                val snackbar = Snackbar.make(
                    activity.binding.clPD,
                    activity.getString(R.string.reply_delete_successfully),
                    Snackbar.LENGTH_LONG
                )
                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbarText.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbar.show()
                activity.setResult(500)
            }

            is APIResult.Failure -> {
                activity.hideProgress()
                dialog.dismiss()
                val snackbar = Snackbar.make(
                    activity.binding.clPD,
                    result.message.toString(),
                    Snackbar.LENGTH_SHORT
                )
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
