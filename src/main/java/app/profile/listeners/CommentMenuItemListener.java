/*
 * Handles the popup menu on a reply shown under a post on another user's profile. Delete asks the
 * activity for a confirmation dialog that carries every captured index and the "reply_delete"
 * action. Edit marks the chosen reply with "reply_edit" and redraws its post row. For a logged-out
 * user, either choice opens the login screen through ActivityUtils.startWithExtra instead. Any
 * other item does nothing, and every click is reported as handled.
 */
package app.profile.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.PreferenceStore;

import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.Post;
import com.dratevan.data.entity.ReplyComment;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

import app.viewmodel.OtherUserProfileViewModel;

import java.util.ArrayList;

public final class CommentMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final OtherUserProfileActivity activity;
    /**
     * The indices are fixed when the menu is built and are applied unchanged, at click time, to
     * whatever post list the view model then holds.
     */
    public final int postIndex;
    public final int commentIndex;
    public final int replyIndex;
    public final int replyPosition;
    public final int replyIndexInList;

    public CommentMenuItemListener(OtherUserProfileActivity otherUserProfileActivity, int postIndex, int commentIndex, int replyIndex, int replyPosition, int replyIndexInList) {
        this.activity = otherUserProfileActivity;
        this.postIndex = postIndex;
        this.commentIndex = commentIndex;
        this.replyIndex = replyIndex;
        this.replyPosition = replyPosition;
        this.replyIndexInList = replyIndexInList;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        OtherUserProfileActivity otherUserProfileActivity = this.activity;
        int postIndex = this.postIndex;
        int commentIndex = this.commentIndex;
        int replyIndex = this.replyIndex;
        int replyPosition = this.replyPosition;
        int replyIndexInList = this.replyIndexInList;
        // reply stays null unless every step of the lookup below finds a value.
        ReplyComment reply = null;
        Integer itemId;
        // A null menu item gives a null id, which matches neither branch, so nothing runs and true
        // is still returned.
        if (menuItem == null) {
            itemId = null;
        } else {
            itemId = menuItem.getItemId();
        }
        if (itemId == null || itemId.intValue() != R.id.delete) {
            if (itemId != null && itemId.intValue() == R.id.edit) {
                PreferenceStore preferenceStore = otherUserProfileActivity.session;
                if (preferenceStore.isLoggedIn()) {
                    OtherUserProfileViewModel profileViewModel = otherUserProfileActivity.viewModel;
                    ArrayList<Post> posts = profileViewModel.posts.getValue();
                    if (posts != null) {
                        // The edit path picks the post by postIndex, the comment by replyIndex and
                        // the reply by replyIndexInList. A null list or element just ends the
                        // walk, while an index past a list's end makes get throw.
                        Post post = posts.get(postIndex);
                        if (post != null) {
                            ArrayList<Comment> commentList = post.getCommentList();
                            if (commentList != null) {
                                Comment comment = commentList.get(replyIndex);
                                if (comment != null) {
                                    ArrayList<ReplyComment> replyList = comment.getReplyList();
                                    if (replyList != null) {
                                        reply = replyList.get(replyIndexInList);
                                    }
                                }
                            }
                        }
                    }
                    // switch the reply into edit mode and redraw its post
                    if (reply != null) {
                        reply.setOperationType("reply_edit");
                    }
                    // The post row is redrawn whenever the adapter exists, even if no reply was
                    // found.
                    RecyclerView.Adapter postAdapter = otherUserProfileActivity.postAdapter;
                    if (postAdapter != null) {
                        postAdapter.notifyItemChanged(postIndex);
                    }
                } else {
                    app.util.ActivityUtils.startWithExtra(new android.content.Intent(otherUserProfileActivity, LoginActivity.class), "login", "home", otherUserProfileActivity);
                }
            }
        } else {
            PreferenceStore preferenceStore = otherUserProfileActivity.session;
            if (preferenceStore.isLoggedIn()) {
                // Nothing is deleted here. The two strings are the dialog's texts, and the indices
                // and "reply_delete" are handed on for the dialog's confirm action.
                otherUserProfileActivity.showConfirmDialog(otherUserProfileActivity.getResources().getString(R.string.delete_reply),
                        otherUserProfileActivity.getResources().getString(R.string.reply_delete_message), postIndex, commentIndex, replyIndex, replyPosition, replyIndexInList, "reply_delete");
            } else {
                app.util.ActivityUtils.startWithExtra(new android.content.Intent(otherUserProfileActivity, LoginActivity.class), "login", "home", otherUserProfileActivity);
            }
        }
        return true;
    }
}
