/*
 * Handles the result of a block or unblock request on the blocked-members screen. An in-progress
 * result shows the progress dialog, and a failure shows its message in a red snackbar. A success
 * shows its message in a green snackbar, sets the flag of the member at position, rebinds the
 * adapter and marks the activity result OK. mode picks the flag: 0 sets userIsBlock to 1, and 1
 * sets it to 0.
 */
package app.settings.listeners

import android.app.Activity.RESULT_OK
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.settings.BlockedMembersActivity

class BlockStateCallback(private val activity: BlockedMembersActivity, private val mode: Int, private val position: Int) :
    (Any) -> Unit {
    override fun invoke(it: Any) {
        // The cast throws if anything other than an APIResult is passed in.
        val result = it as APIResult<*>

        if (result is APIResult.Success<*>) {
            activity.dismissProgress()
            if (mode == 0) {
                // A duration of 0 is Snackbar.LENGTH_LONG, and the text may wrap to three lines.
                Snackbar.make(activity.binding.root, "${result.message}", 0).apply {
                    val textSB = this.view.findViewById<View>(R.id.snackbar_text) as TextView
                    this.view.setPadding(0, 0, 0, 0)
                    textSB.maxLines = 3
                    this.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity.applicationContext, R.color.green))
                }.show()
                activity.viewModel.mutualFriends.value?.get(position)?.userIsBlock = 1
            } else if (mode == 1) {
                Snackbar.make(activity.binding.root, "${result.message}", 0).apply {
                    val textSB = this.view.findViewById<View>(R.id.snackbar_text) as TextView
                    this.view.setPadding(0, 0, 0, 0)
                    textSB.maxLines = 3
                    this.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity.applicationContext, R.color.green))
                }.show()
                activity.viewModel.mutualFriends.value?.get(position)?.userIsBlock = 0
            }
            // This runs for any mode, so a mode other than 0 or 1 still refreshes the list without
            // changing a flag.
            activity.adapter.users = activity.viewModel.mutualFriends.value!!
            activity.adapter.notifyDataSetChanged()
            // The result is set only on success, so the caller learns that a block state changed.
            activity.setResult(RESULT_OK)
        } else if (result is APIResult.Failure) {
            activity.dismissProgress()
            Snackbar.make(activity.binding.root, "${result.message}", 0).apply {
                val textSB = this.view.findViewById<View>(R.id.snackbar_text) as TextView
                this.view.setPadding(0, 0, 0, 0)
                textSB.maxLines = 3
                this.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
            }.show()
        } else if (result is APIResult.InProgress) {
            activity.progressDialog?.show()
        }
    }
}
