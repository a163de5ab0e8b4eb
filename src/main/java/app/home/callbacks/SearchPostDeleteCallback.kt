/*
 * Handles the states of a reply delete started from SearchPostActivity. Success removes the reply
 * from postAdapter, recounts the post's totalPostCommentCounter, shows a fixed green confirmation
 * and sets the activity result. Failure shows the server message in red, and the in-progress state
 * shows progressDialog. The dialog passed in is dismissed in every state.
 */
package app.home.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.SearchPostActivity
import app.util.ActivityUtils

internal class SearchPostDeleteCallback(private val activity: SearchPostActivity, private val postIndex: Int, private val replyIndex: Int,
        private val commentIndex: Int, private val parentIndex: Int, private val colorResId: Int, private val dialog: Dialog) : Function1<APIResult<*>, Unit> {
    override fun invoke(result: APIResult<*>) {
        when (result) {
            is APIResult.Success -> {
                // colorResId goes to the adapter with postIndex and parentIndex. postIndex must be
                // valid in viewModel's current posts list, because the recount below indexes it
                // directly.
                activity.postAdapter?.removeReply(postIndex, parentIndex, colorResId)

                // Recount the post's comments after the reply is removed
                val totalComments = activity.viewModel!!.postsLiveData.value!![postIndex].let { post ->
                    post.commentList?.let { comments ->
                        comments.fold(comments.size) { total, comment -> ActivityUtils.countReplies(comment, total) }
                    } ?: 0
                }
                // The fold starts at the number of top-level comments and threads the total
                // through ActivityUtils.countReplies for each comment; a null commentList stores
                // 0.
                activity.viewModel!!.postsLiveData.value!![postIndex].totalPostCommentCounter = totalComments

                dialog.dismiss()
                activity.hideProgress()

                // The success text comes from R.string.reply_delete_successfully rather than from
                // the server message.
                Snackbar.make(activity.binding!!.root, activity.getString(R.string.reply_delete_successfully), Snackbar.LENGTH_LONG).apply {
                    val textView = view.findViewById<TextView>(R.id.snackbar_text)
                    view.setPadding(0, 0, 0, 0)
                    view.backgroundTintList = ActivityUtils.snackbarTint(textView, 3, activity, R.color.green)
                    show()
                }
                // The activity that started this one receives RESULT_OK when this one finishes.
                activity.setResult(Activity.RESULT_OK)
            }
            is APIResult.Failure -> {
                activity.hideProgress(); dialog.dismiss()
                Snackbar.make(activity.binding!!.root, result.message.toString(), Snackbar.LENGTH_SHORT).apply {
                    view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                    show()
                }
            }

            APIResult.InProgress -> { activity.progressDialog?.show(); dialog.dismiss() }
        }
    }
}
