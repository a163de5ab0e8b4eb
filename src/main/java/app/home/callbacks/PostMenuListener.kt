/*
 * Handles the Edit, Delete, Follow/Unfollow and Report items of a post's popup menu in the search
 * post fragment. Edit opens the add post screen with the post, and Delete opens the fragment's
 * confirmation dialog; neither checks the login state. Follow/Unfollow and Report need a logged-in
 * session, and a guest is sent to login while the home task is finished. Unfollowing first asks
 * for confirmation, while following calls the view model at once. Report builds a dialog, stores
 * it on the fragment and hands submitting and closing to separate listeners.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import app.databinding.ReportPostDialogBinding
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.addPost.AddPostActivity
import com.dratevan.ui.screen.home.HomeActivity
import app.ui.AppUtils

/**
 * postPosition indexes postsLiveData; userId is the post's author for follow requests, and postId
 * goes to the delete dialog.
 */
class PostMenuListener(
    private val fragment: SearchPostFragment,
    private val postPosition: Int,
    private val userId: Int,
    private val postId: Int
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.edit -> {
                val addPostIntent = Intent(fragment.context, AddPostActivity::class.java)
                addPostIntent.putExtra(
                    "post",
                    fragment.postViewModel!!.postsLiveData.value?.let { it[postPosition] }
                )
                // Request code 500 sends the add post screen's result back to this fragment's
                // onActivityResult.
                fragment.startActivityForResult(addPostIntent, 500)
            }
            R.id.delete -> {
                // postId takes the slot the comment menu uses for an adapter position, zeros fill
                // the comment slots, and the type is "delete_post".
                fragment.showConfirmationDialog(
                    fragment.resources.getString(R.string.delete_post_title),
                    fragment.resources.getString(R.string.post_delete_message),
                    postPosition,
                    postId,
                    0,
                    0,
                    0,
                    "delete_post"
                )
            }
            R.id.followUnfollow -> {
                if (fragment.userSession!!.isLoggedIn()) {
                    // The flag is null when the live data has no value; only exactly true leads to
                    // the unfollow dialog, while false and null both lead to a direct follow.
                    val isUserFollowed = fragment.postViewModel!!.postsLiveData.value?.let {
                        it[postPosition]?.userIsFollowed == 1 }
                        if (isUserFollowed == true) {
                            // The two flag parameters keep their default values
                            AppUtils.showLogoutDialog(
                                fragment.getString(R.string.unfollow_user),
                                fragment.getString(
                                    R.string.unfollow_user_msg,
                                    AppUtils.joinWithSpace(
                                        fragment.postViewModel!!.postsLiveData.value?.get(postPosition)?.userFirstName,
                                        fragment.postViewModel!!.postsLiveData.value?.get(postPosition)?.userLastName
                                    )
                                ),
                                fragment.requireActivity(),
                                positiveText = fragment.getString(R.string.yes),
                                negativeText = fragment.getString(R.string.no),
                                listener = FollowConfirmHandler(fragment, postPosition, userId)
                            )
                        } else {
                            // Sent as 1 together with a FollowResultHandler built with true.
                            fragment.postViewModel!!.followUnFollowUser(
                                1,
                                userId,
                                FollowResultHandler(fragment, true, postPosition, userId)
                            )
                        }
                } else {
                    val intent  = Intent(fragment.context, LoginActivity::class.java)
                    fragment.startActivity(intent.putExtra("login", "home"))
                    (fragment.activity as HomeActivity).finishAffinity()
                }
            }
            R.id.report -> {
                if (fragment.userSession!!.isLoggedIn()) {
                    val post = fragment.postViewModel!!.postsLiveData.value?.let { it[postPosition] }
                    // The dialog is stored on the fragment rather than in a local value; the
                    // listeners below receive only the fragment.
                    fragment.alertDialog =
                        Dialog(fragment.requireActivity(), R.style.CustomAlertDialog)
                    // Android requires window features to be requested before setContentView, so
                    // this order must stay.
                    fragment.alertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    fragment.alertDialog!!.setCancelable(true)
                    val dialogBinding: ReportPostDialogBinding = ReportPostDialogBinding.inflate(
                        LayoutInflater.from(fragment.requireActivity())
                    )
                    fragment.alertDialog!!.setContentView(dialogBinding.rootLayout)
                    // Setting the layout after the content gives a full-width dialog whose height
                    // fits its content.
                    fragment.alertDialog!!.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val editText: EditText =
                        fragment.alertDialog!!.findViewById(R.id.edtPostReportReason);
                    val btnReport: Button = fragment.alertDialog!!.findViewById(R.id.btnSubmit)
                    val tvPostTitle: TextView =
                        fragment.alertDialog!!.findViewById(R.id.tvPostReasonTitle)
                    val tvReasonError: TextView =
                        fragment.alertDialog!!.findViewById(R.id.tvUniqueError)
                    val ivClose: ImageView = fragment.alertDialog!!.findViewById(R.id.ivClose)
                    // The title is trimmed; with no post the layout's default text stays.
                    if (post != null) tvPostTitle.text = post.postTitle?.trim()
                    // Checking and sending the reason is left to this listener, which gets the
                    // input field and the error label.
                    btnReport.setOnClickListener(
                        ReportFeedSubmitClickListener(
                            fragment,
                            editText,
                            tvReasonError,
                            postPosition
                        )
                    )
                    // The close icon's listener gets the fragment only.
                    ivClose.setOnClickListener(QueryDialogDismissListener(fragment))
                    fragment.alertDialog!!.show()
                } else {
                    val intent  = Intent(fragment.context, LoginActivity::class.java)
                    fragment.startActivity(intent.putExtra("login", "home"))
                    (fragment.activity as HomeActivity).finishAffinity()
                }
            }
        }
        // Returns true for every item, so each click counts as consumed.
        return true
    }
}
