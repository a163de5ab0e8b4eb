/*
 * Handles the popup menu on a reply in SearchPostFragment. Both actions need a logged-in session;
 * otherwise the login screen is started and the hosting HomeActivity's affinity is finished.
 * Delete opens the fragment's confirmation dialog with every index and the "reply_delete" tag.
 * Edit sets operationType to "reply_edit" on the reply in the model and rebinds its post row.
 */
package app.home.callbacks

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity

class ReplyMenuItemClickListener(
    private val owner: SearchPostFragment,
    private val postIndex: Int,
    private val groupIndex: Int,
    private val commentIndex: Int,
    private val sectionIndex: Int,
    private val replyIndex: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.delete -> {

                //Show delete dialog
                if (owner.userSession.isLoggedIn()) {
                    owner.showConfirmationDialog(
                        owner.resources.getString(R.string.delete_reply),
                        owner.resources.getString(R.string.reply_delete_message),
                        postIndex,
                        groupIndex,
                        commentIndex,
                        sectionIndex,
                        replyIndex,
                        "reply_delete"
                    )
                } else {
                    // The host activity must be a HomeActivity; any other host, or none, fails the
                    // cast after the login screen has already been started.
                    owner.startActivity(
                        Intent(owner.context, LoginActivity::class.java).putExtra("login", "home")
                    )
                    (owner.activity as HomeActivity).finishAffinity()
                }
            }

            R.id.edit -> {
                if (owner.userSession.isLoggedIn()) {
                    // The flag is set on the model object in place, then row postIndex is rebound.
                    // A null anywhere in the chain skips the assignment but the row is still
                    // rebound, while an out-of-range index throws.
                    owner.postViewModel.postsLiveData.value?.get(postIndex)?.commentList?.get(
                        commentIndex
                    )?.replyList?.get(replyIndex)?.operationType = "reply_edit"
                    owner.adapter?.notifyItemChanged(postIndex)
                } else {
                    owner.startActivity(
                        Intent(
                            owner.context,
                            LoginActivity::class.java
                        ).putExtra("login", "home")
                    )
                    (owner.activity as HomeActivity).finishAffinity()
                }
            }
        }
        return true
    }
}
