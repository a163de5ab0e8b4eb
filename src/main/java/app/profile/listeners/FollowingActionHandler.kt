/*
 * Handles the outcome of a follow or unfollow request made from the following list, in the same
 * way FollowActionHandler does for a Follower. Loading is shown through the activity's
 * progressDialog, and the class-level dismissLoading closes it for both finished outcomes. A
 * success with the localized "followed" or "unfollowed" message shows a green snackbar naming the
 * user, and every success sets RESULT_OK.
 */
package app.profile.listeners

import android.app.Activity
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Following
import com.dratevan.ui.screen.profile.FollowingActivity

class FollowingActionHandler(private val activity: FollowingActivity, private val following: Following) :
    (APIResult<*>) -> Unit {
    override fun invoke(p1: APIResult<*>) {
        when (p1) {
            is APIResult.Success -> {
                FollowingActivity.dismissLoading(activity)
                when {
                    // Only exact matches with these two localized strings produce a snackbar. Any
                    // other success message sets the result without showing anything.
                    p1.message == activity.resources.getString(R.string.followed) -> {
                        val snackbar = Snackbar.make(
                            activity.binding!!.root,
                            activity.resources.getString(
                                R.string.following_success_msg,
                                "${following.firstName} ${following.lastName}".trim()
                            ),
                            Snackbar.LENGTH_LONG
                        )
                        // Before it is shown, the snackbar view loses its padding and its text is
                        // allowed three lines, as in the other snackbar here.
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                        snackbar.show()
                    }
                    p1.message == activity.resources.getString(R.string.unfollowed) -> {
                        val snackbar = Snackbar.make(
                            activity.binding!!.root,
                            activity.resources.getString(
                                R.string.unfollowing_success_msg,
                                "${following.firstName} ${following.lastName}".trim()
                            ),
                            Snackbar.LENGTH_LONG
                        )
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                        snackbar.show()
                    }
                }
                // This runs after the when for both matched and unmatched messages.
                activity.setResult(Activity.RESULT_OK)
            }
            is APIResult.Failure -> {
                // A failure closes the loading dialog and flips the follow flag back. No message is
                // shown and no result is set.
                FollowingActivity.dismissLoading(activity)
                // 1 becomes 0, and every other value becomes 1.
                following.userIsFollow = if (following.userIsFollow == 1) 0 else 1
                activity.adapter.notifyDataSetChanged()
            }
            APIResult.InProgress -> {
                // progressDialog is forced non-null, so it must be created before the request
                // starts.
                activity.progressDialog!!.show()
            }
        }
    }
}
