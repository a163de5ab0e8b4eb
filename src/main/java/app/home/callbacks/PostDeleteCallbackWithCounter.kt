/*
 * Reacts to the states of a comment delete request in a SearchPostFragment. On success it removes
 * the comment from the adapter, recomputes the owning post's totalPostCommentCounter from its
 * commentList and shows the server message in green. Failure shows that message in red, and the
 * in-progress state shows the progress dialog. The confirmation dialog is dismissed in every
 * state.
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

internal class PostDeleteCallbackWithCounter(private val activity: SearchPostFragment, private val postIndex: Int, private val replyIndex: Int,
    private val commentIndex: Int, private val parentIndex: Int, private val dialog: Dialog) : Function1<APIResult<*>, Unit> {
    override fun invoke(result: APIResult<*>) {
        if (!activity.isAdded) return

        when (result) {
            is APIResult.Success -> {
                // Removal goes by postIndex and parentIndex. postIndex must also be a valid index
                // into postsLiveData's current list, because the recount below reads it with no
                // bounds check.
                activity.adapter?.removeComment(postIndex, parentIndex)

                // Recount the post's comments after the comment is removed
                val totalComments = activity.postViewModel!!.postsLiveData.value!![postIndex].let { post ->
                    post.commentList?.let { comments ->
                        comments.fold(comments.size) { total, comment -> ActivityUtils.countReplies(comment, total) }
                    } ?: 0
                }
                // The fold starts from the number of top-level comments, so 3 comments start it at
                // 3. Each comment then passes the running total through
                // ActivityUtils.countReplies, and the result becomes the next total. A null
                // commentList stores 0.
                activity.postViewModel!!.postsLiveData.value!![postIndex].totalPostCommentCounter = totalComments

                dialog.dismiss(); activity.dismissProgress()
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
                activity.dismissProgress()
                dialog.dismiss()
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
