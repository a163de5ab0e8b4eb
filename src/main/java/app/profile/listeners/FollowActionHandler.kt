/*
 * Handles the outcome of a follow or unfollow request made from the followers list, as a function
 * object that takes an APIResult. InProgress shows the activity's loading dialog, and both
 * finished outcomes stop loading first. A success whose message equals the localized "followed" or
 * "unfollowed" string shows a green snackbar naming the follower, then marks the activity result
 * as OK. A failure toggles the follower's userIsFollow, refreshes the whole adapter and shows the
 * server message in red.
 */
package app.profile.listeners

import android.app.Activity
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.ui.screen.profile.FollowersActivity

class FollowActionHandler(
    private val activity: FollowersActivity, private val follower: Follower
) : (APIResult<*>) -> Unit {
    override fun invoke(p1: APIResult<*>) {
        when (p1) {
            is APIResult.Success -> {
                activity.stopLoading()
                when {
                    // The server message is matched against localized resource text. A message in
                    // any other wording shows no snackbar, but RESULT_OK is still set below.
                    p1.message == activity.resources.getString(R.string.followed) -> {
                        // The name is trimmed so a missing last name leaves no trailing space,
                        // e.g. "Ann" + " " + "" gives "Ann".
                        val snackbar = Snackbar.make(
                            activity.binding!!.root,
                            activity.resources.getString(
                                R.string.following_success_msg,
                                (follower.firstName + " " + follower.lastName).trim()
                            ),
                            Snackbar.LENGTH_LONG
                        )
                        // Zero padding on the snackbar view and room for three lines on its text
                        // view are applied to every snackbar in this handler.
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
                                (follower.firstName + " " + follower.lastName).trim()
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
                // This is set for any success, matched or not, so the activity that started this
                // one receives RESULT_OK once it finishes.
                activity.setResult(Activity.RESULT_OK)
            }
            is APIResult.Failure -> {
                // The loading indicator is stopped before the message is shown, for failures as
                // well as successes. A failure flips the follow flag back.
                activity.stopLoading()
                // Only 1 counts as following here: 1 becomes 0, and any other value, 0 included,
                // becomes 1.
                follower.userIsFollow = if (follower.userIsFollow == 1) 0 else 1
                // The whole list is rebound because this handler does not know the changed row's
                // position.
                activity.adapter.notifyDataSetChanged()
                val snackbar = Snackbar.make(
                    activity.binding!!.root,
                    p1.message.toString(),
                    Snackbar.LENGTH_LONG
                )
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
            APIResult.InProgress -> {
                // With ?. nothing is shown when loadingDialog is null, while the finished outcomes
                // still call stopLoading.
                activity.loadingDialog?.show()
            }
        }
    }

}
