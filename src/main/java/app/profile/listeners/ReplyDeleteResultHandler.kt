/*
 * Reacts to each state of a reply delete request under the post at position. On success it removes
 * the reply through the adapter, rebuilds the post's comment counter and closes the dialog and
 * progress. It then shows a fixed green message and sets RESULT_OK. On failure it closes both and
 * shows the server message in red. While in progress, the confirm dialog gives way to the progress
 * dialog.
 */
package app.profile.listeners

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.util.ActivityUtils

class ReplyDeleteResultHandler(
  private val activity: OtherUserProfileActivity,
  private val position: Int,
  private val groupIndex: Int,
  private val childIndex: Int,
  private val replyIndex: Int,
  private val subIndex: Int,
  private val dialog: Dialog
) : (Any?) -> Unit {
  override fun invoke(obj: Any?) {
    // Any value that is not an APIResult throws ClassCastException here.
    when (val result = obj as APIResult<*>) {
      is APIResult.Success -> {
        // The adapter gets the post position, the reply index and the sub index; the post is then
        // read back from the view model at the same position.
        activity.postAdapter?.removeReply(position, replyIndex, subIndex)
        // The !! throws if the view model or its posts value is null.
        val post = activity.viewModel!!.posts.value!![position]
        // Total counter is the number of comments plus what each comment adds
        post.totalPostCommentCounter = 0
        // With a null commentList the counter stays 0; otherwise it starts at the comment count,
        // so 4 comments give 4.
        post.commentList?.size?.let {
          post.totalPostCommentCounter =
            post.totalPostCommentCounter?.plus(it)
        }
        // Each comment's countReplies call takes the running total and returns the new one.
        post.commentList?.forEach { comment: Comment ->
          post.totalPostCommentCounter =
            ActivityUtils.countReplies(comment, post.totalPostCommentCounter ?: 0)
        }
        dialog.dismiss()
        activity.hideProgress()
        Snackbar.make(
          activity.binding?.pullRefreshLayout!!,
          activity.getString(R.string.reply_delete_successfully),
          Snackbar.LENGTH_LONG
        ).apply {
          val textView = view.findViewById(R.id.snackbar_text) as TextView
          view.setPadding(0, 0, 0, 0)
          view.backgroundTintList = ActivityUtils.snackbarTint(
            textView, 3, activity, R.color.green
          )
          show()
        }
        // RESULT_OK goes back to the launching screen when this activity finishes.
        activity.setResult(Activity.RESULT_OK)
      }

      is APIResult.Failure -> {
        dialog.dismiss()
        activity.hideProgress()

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

      // The progress dialog shows only if it exists; success and failure both end it with
      // hideProgress.
      APIResult.InProgress -> {
        dialog.dismiss()
        activity.progressDialog?.show()
      }
    }
  }
}
