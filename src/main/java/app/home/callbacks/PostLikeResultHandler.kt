/*
 * Applies the server's answer to a post like or unlike request on the post details screen. On
 * success it updates isLiked and the like counter on the view model's post, asks the activity to
 * redraw the like state, hides progress, shows a green snackbar and sets result 500. On failure it
 * hides progress and shows the message in a red snackbar. While the request runs it shows the
 * progress dialog.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity
import androidx.core.content.ContextCompat

class PostLikeResultHandler(private val activity: PostDetailsActivity, private val liked: Boolean) : (APIResult<*>) -> Unit {
    override fun invoke(apiResult: APIResult<*>) {
        when (apiResult) {
            is APIResult.Success -> {
                activity.viewModel!!.post?.isLiked = if (liked) 1 else 0
                if (liked) {
                    // A missing counter is read as 0, so a first like gives 1.
                    activity.viewModel!!.post!!.totalPostLikeCounter = (activity.viewModel!!.post!!.totalPostLikeCounter ?: 0) + 1
                } else {
                    activity.viewModel!!.post!!.totalPostLikeCounter = (activity.viewModel!!.post!!.totalPostLikeCounter ?: 0) - 1
                    // An unlike on a counter of 0 would give -1, so the counter is clamped back to
                    // 0.
                    if (activity.viewModel!!.post!!.totalPostLikeCounter!! < 0) {
                        activity.viewModel!!.post!!.totalPostLikeCounter = 0
                    }
                }
                // Redrawing happens only after the counter is final, so the screen shows the
                // clamped value.
                activity.updateLikeState(activity.viewModel!!.post!!, liked)
                activity.hideProgress()
                val snackbar: Snackbar = Snackbar.make(
                    activity.binding?.clPD!!,
                    if (liked) activity.getString(R.string.post_like) else activity.getString(R.string.post_dislike),
                    Snackbar.LENGTH_LONG
                )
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
                // Result code 500 is what the activity that opened this screen receives, on likes
                // and unlikes alike.
                activity.setResult(500)
            }
            is APIResult.Failure -> {
                activity.hideProgress()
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
