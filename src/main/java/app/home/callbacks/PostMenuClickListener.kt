/*
 * Handles the post details popup menu. Follow/unfollow and report need a logged-in session;
 * without one they open the login screen with the extra login=home. Unfollow goes through a yes/no
 * dialog handled by PostLoadingHandler, while follow calls handleFollow(true) directly. Report
 * builds a full-width dialog kept in activity.dialog and wires its buttons to ReportSubmitListener
 * and DialogCancelListener. Delete asks for confirmation tagged delete_post, and edit opens
 * AddPostActivity with the current post.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.dratevan.R
import app.databinding.ReportPostDialogBinding
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.addPost.AddPostActivity
import com.dratevan.ui.screen.home.PostDetailsActivity
import app.ui.AppUtils

class PostMenuClickListener(private val activity: PostDetailsActivity) : PopupMenu.OnMenuItemClickListener{

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.followUnfollow -> {
                if (activity.session.isLoggedIn) {
                    // A value of 1 means the poster is already followed; any other value, or no
                    // current post, leads to a follow instead.
                    val isFollowing = activity.viewModel.currentPost?.userIsFollowed == 1
                    if (isFollowing) {
                        AppUtils.showLogoutDialog(
                            activity.getString(R.string.unfollow_user),
                            activity.getString(R.string.unfollow_user_msg,
                                AppUtils.joinWithSpace("${activity.viewModel.currentPost?.userFirstName}",
                                    "${activity.viewModel.currentPost?.userLastName}")),
                            activity,
                            false,
                            false,
                            activity.getString(R.string.yes),
                            activity.getString(R.string.no),
                            PostLoadingHandler(activity)
                        )
                    } else {
                        activity.handleFollow(true)
                    }
                } else {
                    activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("login", "home"))
                }
            }
            R.id.report -> {
                if (activity.session.isLoggedIn) {
                    // The !! throws if no post is loaded, so the menu must only be offered once
                    // currentPost is set.
                    val currentPost = activity.viewModel.currentPost!!
                    // The dialog is kept on the activity, which is the only handle
                    // DialogCancelListener receives.
                    activity.dialog = Dialog(activity, R.style.CustomAlertDialog)
                    // requestWindowFeature must come before setContentView, otherwise Android
                    // throws.
                    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    activity.dialog.setCancelable(true)
                    val reportPostDialogBinding = ReportPostDialogBinding.inflate(LayoutInflater.from(activity))
                    activity.dialog.apply {
                        setContentView(reportPostDialogBinding.rootLayout)
                        val width = ViewGroup.LayoutParams.MATCH_PARENT
                        val height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // The dialog spans the screen width, and its height follows the content.
                        window!!.setLayout(width, height)
                        val edtPostReportReason = findViewById<EditText>(R.id.edtPostReportReason)
                        val btnSubmit = findViewById<View>(R.id.btnSubmit) as Button
                        val tvPostReasonTitle = findViewById<TextView>(R.id.tvPostReasonTitle)
                        val tvUniqueError = findViewById<TextView>(R.id.tvUniqueError)
                        val ivClose = findViewById<ImageView>(R.id.ivClose)
                        tvPostReasonTitle.text = currentPost.postTitle?.trim()
                        btnSubmit.setOnClickListener(ReportSubmitListener(activity, edtPostReportReason, tvUniqueError, currentPost))
                        ivClose.setOnClickListener(DialogCancelListener(activity))
                        show()

                    }
                } else {
                    activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("login", "home"))
                }

            }
            R.id.delete -> {

                activity.showConfirmDialog(
                    activity.resources.getString(R.string.delete_post_title),
                    activity.resources.getString(R.string.post_delete_message),
                    0,
                    0,
                    0,
                    "delete_post"
                )
            }
            R.id.edit -> {
                //Edit The Post
                val intent = Intent(activity, AddPostActivity::class.java)
                // Request code 202 identifies this edit when the result comes back in
                // onActivityResult.
                activity.startActivityForResult(intent.putExtra("post", activity.viewModel.currentPost), 202)
            }
        }
        // Returns true for every item, unknown ids included, so the click always counts as
        // handled.
        return true
    }

}
