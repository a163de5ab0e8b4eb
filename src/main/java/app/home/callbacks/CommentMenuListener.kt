/*
 * Handles the Edit and Delete items of a comment's popup menu inside the search post fragment.
 * Both items need a logged-in session. A guest is sent to the login screen with the extra "login"
 * set to "home", and the home activity's task is finished. Edit marks the comment with
 * operationType "comment_edit" and rebinds its post row. Delete opens the fragment's confirmation
 * dialog with all four positions and the type "comment_delete".
 */
package app.home.callbacks

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity

/**
 * Each item is located twice: by its index in the data list and by its adapter position.
 */
class CommentMenuListener(
    private val fragment: SearchPostFragment,
    private val postPosition: Int,
    private val postAdapterPosition: Int,
    private val commentPosition: Int,
    private val commentAdapterPosition: Int
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.edit -> {
                if (fragment.userSession!!.isLoggedIn()) {
                    // Nothing changes if the live data, the post or the comment list is null.
                    fragment.postViewModel!!.postsLiveData.value?.get(postPosition)?.commentList?.get(commentPosition)?.operationType = "comment_edit"
                    // Only the row of the post holding the comment is rebound.
                    fragment.adapter?.notifyItemChanged(postPosition)
                } else {
                    // Guests are sent to the login screen
                    val intent  = Intent(fragment.context, LoginActivity::class.java)
                    fragment.startActivity(intent.putExtra("login", "home"))
                    (fragment.activity as HomeActivity).finishAffinity()
                }
            }
            R.id.delete -> {
                if (fragment.userSession!!.isLoggedIn()) {
                    // The seventh argument is passed as 0 for comment deletion.
                    fragment.showConfirmationDialog(
                        fragment.resources.getString(R.string.delete_comment),
                        fragment.resources.getString(R.string.comment_delete_message),
                        postPosition, postAdapterPosition, commentPosition, commentAdapterPosition, 0, "comment_delete"
                    )
                } else {
                    val intent  = Intent(fragment.context, LoginActivity::class.java)
                    fragment.startActivity(intent.putExtra("login", "home"))
                    (fragment.activity as HomeActivity).finishAffinity()
                }
            }
        }
        // Returns true for every item, including ids not handled here, so each click counts as
        // consumed.
        return true
    }

}
