/*
 * Applies the server's answer to a comment like or unlike request to the post details screen. On
 * success it updates the comment cached in the activity's view model, hands the list back to the
 * comment adapter, hides progress, shows a green snackbar and sets the activity result. On failure
 * it hides progress and shows the server message in a red snackbar. While the request runs it
 * shows the activity's progress dialog.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity
import androidx.core.content.ContextCompat

/**
 * commentPosition indexes the view model post's commentList, and liked is true for a like request
 * and false for an unlike request.
 */
class CommentLikeResultHandler(
    private val activity: PostDetailsActivity,
    private val commentPosition: Int,
    private val liked: Boolean
) : (APIResult<*>) -> Unit {
    override fun invoke(apiResult: APIResult<*>) {
        when (apiResult) {
            is APIResult.Success -> {
                // isLiked is kept as an integer, 1 for liked and 0 for not liked.
                activity.viewModel!!.post?.commentList?.get(commentPosition)?.isLiked =
                    if (liked) 1 else 0
                if (liked) {
                    // A missing count is treated as 0, so a first like gives 1 and a count of 4
                    // becomes 5.
                    activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes =
                        (activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes ?: 0) + 1
                } else {
                    // Unliking subtracts one from the count, again reading a missing count as 0.
                    activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes =
                        (activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes ?: 0) - 1
                    // An unlike on a count of 0 or null would give -1, so the count is clamped
                    // back to 0.
                    if (activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes!! < 0) {
                        activity.viewModel!!.post!!.commentList!![commentPosition]!!.totalCommentsLikes =
                            0
                    }
                }
                // The whole list is handed over again and every row is redrawn, not just the one
                // comment.
                activity.commentAdapter?.comments = activity.viewModel!!.post!!.commentList
                activity.commentAdapter?.notifyDataSetChanged()
                activity.hideProgress()
                val snackbar: Snackbar = Snackbar.make(
                    activity.binding?.clPD!!,
                    if (liked) activity.getString(R.string.comment_like) else activity.getString(R.string.comment_dislike),
                    Snackbar.LENGTH_LONG
                )
                // snackbar_text is the Material snackbar's message view; raising maxLines to 3
                // lets longer texts wrap instead of being cut.
                val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
                snackbar.view.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            activity,
                            R.color.green
                        )
                    )
                snackbar.show()
                // Result code 500 is what the activity that opened this screen receives when it
                // returns.
                activity.setResult(500)
            }
            is APIResult.Failure -> {
                activity.hideProgress()
                // A null message is shown as the text "null", because toString is called on it.
                val snackbar: Snackbar = Snackbar.make(
                    activity.binding?.clPD!!,
                    apiResult.message.toString(),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
            is APIResult.InProgress -> activity.progressDialog?.show()
        }
    }


}
