/*
 * Handles the popup menu for one post in OtherUserProfileActivity, where position indexes the post
 * in the activity view model's posts list. Edit opens AddPostActivity with that post under request
 * code 500. Delete passes position and groupIndex to the activity's confirm dialog, tagged
 * delete_post. Report, for a logged-in session, builds a report dialog into activity.dialog and
 * wires its submit and close buttons. The listener keeps no state beyond its three constructor
 * values and returns true for every item, so each click counts as handled.
 */
package app.profile.listeners

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.addPost.AddPostActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import app.util.ActivityUtils
import app.databinding.ReportPostDialogBinding

class PostMenuClickListener(private val activity: OtherUserProfileActivity, private val position: Int, private val groupIndex: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.edit -> {
                val intent = Intent(activity, AddPostActivity::class.java)
                // If posts has no value yet, the extra is null.
                activity.startActivityForResult(intent.putExtra("post", activity.viewModel.posts.value?.get(position)), 500)
            }
            R.id.delete -> {
                activity.showConfirmDialog(activity.resources.getString(R.string.delete_post_title),
                    activity.resources.getString(R.string.post_delete_message), position, groupIndex, 0, 0, 0, "delete_post")
            }
            R.id.report -> {
                if (activity.session.isLoggedIn()) {
                    // May be null while the list is unset; the title is then left as inflated.
                    val post = activity.viewModel.posts.value?.get(position)

                    activity.dialog = Dialog(activity, R.style.CustomAlertDialog)
                    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    activity.dialog.setCancelable(true)
                    val dialogBinding = ReportPostDialogBinding.inflate(LayoutInflater.from(activity))
                    activity.dialog.setContentView(dialogBinding.rootLayout)
                    // Set after setContentView so that the dialog spans the full width.
                    activity.dialog.window!!.setLayout(
                        ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

                    val edtPostReportReason = activity.dialog.findViewById<EditText>(R.id.edtPostReportReason)
                    val btnSubmit = activity.dialog.findViewById<View>(R.id.btnSubmit) as Button
                    val tvPostReasonTitle = activity.dialog.findViewById<TextView>(R.id.tvPostReasonTitle)
                    val tvUniqueError = activity.dialog.findViewById<TextView>(R.id.tvUniqueError)
                    val ivClose = activity.dialog.findViewById<ImageView>(R.id.ivClose)

                    if (post != null) {
                        tvPostReasonTitle.text = post.postTitle?.trim()
                    }

                    // The submit listener identifies the post by its list position, not by an id.
                    btnSubmit.setOnClickListener(ReportClickListener(activity,edtPostReportReason,tvUniqueError,position))
                    ivClose.setOnClickListener(OtherProfileDismissClickListener(activity))

                    activity.dialog.show()
                } else {
                    // When logged out, opens the login screen with login=home; unlike
                    // FollowingFragment, this path does not finish the task.
                    ActivityUtils.startWithExtra(Intent(activity, LoginActivity::class.java),"login","home",activity)
                }
            }
        }
        return true
    }
}
