/*
 * Handles each state of a request to delete a reply under a post in the search-post list. On
 * success it tells the adapter to drop the reply and recounts the post's comments plus their
 * replies into totalPostCommentCounter. It then closes both the dialog passed in and the
 * fragment's progress indicator and shows a green confirmation. Failure closes both and shows the
 * returned message in red. InProgress shows the fragment's progress dialog and closes the one
 * passed in. Nothing runs once the fragment is no longer added.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment

class ReplyDeleteHandler(
    private val fragment: SearchPostFragment,
    private val position: Int,
    private val commentIndex: Int,
    private val sectionIndex: Int,
    private val itemIndex: Int,
    private val parentId: Int,
    private val progressDialog: Dialog
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val status = p1 as APIResult<*>

        // This guard keeps the adapter and view-model calls from running after the fragment is
        // removed.
        if (fragment.isAdded) {
            when (status) {

                is APIResult.Success -> {
                    // Send deleted parent position to adapter

                    fragment.adapter?.removeReply(position, itemIndex, parentId)

                    // Recount the post's comments together with their replies
                    val post = fragment.postViewModel.postsLiveData.value!![position]
                    // Recount example: 3 comments holding 2, 0 and 1 replies give 3 + 2 + 0 + 1 =
                    // 6, and a null comment list gives 0. The post is read with !!, so the posts
                    // list must already be loaded.
                    var totalCommentCount = post.commentList?.size ?: 0
                    (post.commentList ?: ArrayList<Comment>()).forEach { comment ->
                        totalCommentCount += comment.replyList?.size ?: 0
                    }
                    // The count is written straight onto the post object; no new value is set on
                    // the LiveData.
                    post.totalPostCommentCounter = totalCommentCount

                    progressDialog.dismiss()
                    fragment.dismissProgress()
                    if (fragment.activity != null && fragment.isAdded) {
                        val snack = Snackbar.make(
                            fragment.binding.rootLayout,
                            fragment.getString(
                                R.string.reply_delete_successfully
                            ), Snackbar.LENGTH_LONG
                        )
                        val snackbarLayout: View = snack.view
                        val textView: TextView =
                            snackbarLayout.findViewById(R.id.snackbar_text)
                        snackbarLayout.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        val colorStateList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                fragment.requireActivity(),
                                R.color.green
                            )
                        )
                        snackbarLayout.backgroundTintList = colorStateList
                        snack.show()
                    }
                }
                is APIResult.Failure -> {
                    fragment.dismissProgress()
                    progressDialog.dismiss()
                    if (fragment.activity != null && fragment.isAdded) {
                        // Failure uses a short snackbar and only tints it, without the padding and
                        // line-count changes of the success snackbar.
                        val snack = Snackbar.make(
                            fragment.binding.rootLayout,
                            status.message.toString(),
                            Snackbar.LENGTH_SHORT
                        )
                        val colorStateList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                fragment.requireActivity(),
                                R.color.red
                            )
                        )
                        snack.view.backgroundTintList = colorStateList
                        snack.show()
                    }
                }
                APIResult.InProgress -> {
                    fragment.progressDialog?.show()
                    progressDialog.dismiss()
                }
            }
        }
    }
}
