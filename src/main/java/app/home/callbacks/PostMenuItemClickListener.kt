/*
 * Handles the popup menu for one post on the search results screen, reading the post from the view
 * model's postsLiveData at postIndex. Delete goes through the activity's dialog with a
 * "delete_post" tag, and edit opens AddPostActivity for a result with the post attached. Report
 * and follow/unfollow need a logged-in session; without one, both start the login screen and
 * finish the task's affinity. Report builds and shows a report dialog, and follow/unfollow either
 * asks for confirmation or follows at once, depending on the current follow flag.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import app.databinding.ReportPostDialogBinding
import app.ui.AppUtils
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.addPost.AddPostActivity
import com.dratevan.ui.screen.home.SearchPostActivity

class PostMenuItemClickListener(
    private val activity: SearchPostActivity,
    private val postIndex: Int,
    private val typeIndex: Int,
    private val itemIndex: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.delete -> {
                // Passes postIndex and itemIndex, zeros for the three remaining int arguments and
                // the "delete_post" tag.
                activity.showReportDialog(
                    activity.resources.getString(R.string.delete_post_title),
                    activity.resources.getString(R.string.post_delete_message),
                    postIndex,
                    itemIndex,
                    0,
                    0,
                    0,
                    "delete_post"
                )
            }
            R.id.edit -> {
                // The post goes in the "post" extra and request code 500 returns to the activity's
                // result callback. A null postsLiveData value sends a null extra, and a postIndex
                // outside the list throws.
                activity.startActivityForResult(
                    Intent(
                        activity,
                        AddPostActivity::class.java
                    ).putExtra(
                        "post",
                        activity.viewModel.postsLiveData.value?.get(postIndex)
                    ),
                    500
                )
            }
            R.id.report -> {
                if (activity.session.isLoggedIn()) {
                    val post = activity.viewModel.postsLiveData.value?.get(postIndex)
                    val alertDialog = Dialog(activity, R.style.CustomAlertDialog)
                    activity.alertDialog = alertDialog
                    // requestWindowFeature has to come before setContentView, as Android rejects
                    // feature requests once content is set.
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog.setCancelable(true)
                    // binding.rootLayout becomes the dialog's content, so the findViewById calls
                    // below find views from this same inflated layout.
                    val binding = ReportPostDialogBinding.inflate(LayoutInflater.from(activity))
                    alertDialog.setContentView(binding.rootLayout)
                    val width = MATCH_PARENT
                    val height = WRAP_CONTENT
                    val window = alertDialog.window
                    // setLayout is applied after setContentView so the dialog spans the full width
                    // and fits its content height.
                    window?.setLayout(width, height)
                    val edtPostReportReason = alertDialog.findViewById<EditText>(
                        R.id.edtPostReportReason
                    )
                    val btnSubmit = alertDialog.findViewById<Button>(
                        R.id.btnSubmit
                    )
                    val tvPostReportTitle = alertDialog.findViewById<TextView>(
                        R.id.tvPostReasonTitle
                    )
                    val tvUniqueError = alertDialog.findViewById<TextView>(
                        R.id.tvUniqueError
                    )
                    val ivClose = alertDialog.findViewById<ImageView>(
                        R.id.ivClose
                    )
                    // A null post leaves the layout's title text unchanged; a null postTitle sets
                    // the text to null.
                    if (post != null) {
                        tvPostReportTitle.text =
                            post.postTitle?.let {
                                it.trim()
                            }
                    }
                    // The submit listener is given this dialog's reason field, its error view and
                    // postIndex.
                    btnSubmit.setOnClickListener(
                        ReportSubmitClickListener(
                            activity,
                            edtPostReportReason,
                            tvUniqueError,
                            postIndex
                        )
                    )
                    ivClose.setOnClickListener(ReportDismissClickListener(activity))
                    alertDialog.show()
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        ).putExtra(
                            "login",
                            "home"
                        )
                    )
                    // finishAffinity closes this activity and those below it with the same
                    // affinity, so the login screen just started, with "login" set to "home",
                    // replaces them.
                    activity.finishAffinity()
                }
            }
            R.id.followUnfollow -> {
                if (activity.session.isLoggedIn()) {
                    // Followed means userIsFollowed equals 1; a missing post or any other value
                    // counts as not followed and takes the direct follow path.
                    val followStatus =
                        activity.viewModel.postsLiveData.value?.get(postIndex)?.userIsFollowed == 1
                    if (followStatus) {
                        // Unfollowing asks for confirmation first, naming the user by first and
                        // last name. SearchPostRetryHandler, built with postIndex and typeIndex,
                        // is passed as the dialog's listener.
                        AppUtils.showLogoutDialog(
                            activity.getString(R.string.unfollow_user),
                            activity.getString(
                                R.string.unfollow_user_msg,
                                AppUtils.joinWithSpace(
                                    activity.viewModel.postsLiveData.value?.get(
                                        postIndex
                                    )?.userFirstName,
                                    activity.viewModel.postsLiveData.value?.get(
                                        postIndex
                                    )?.userLastName
                                )
                            ),
                            activity,
                            positiveText = activity.getString(R.string.yes),
                            negativeText = activity.getString(
                                R.string.no
                            ),
                            listener = SearchPostRetryHandler(
                                activity,
                                postIndex,
                                typeIndex
                            )
                        )
                    } else {
                        // Following needs no confirmation: updateFollowState is called with true
                        // at once.
                        activity.updateFollowState(true, postIndex, typeIndex)
                    }
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        ).putExtra(
                            "login",
                            "home"
                        )
                    )
                    activity.finishAffinity()
                }
            }
        }
        // Returning true marks every click as handled, including item ids that no branch matches.
        return true
    }
}
