/*
 * Handles the delete and edit entries of a comment's popup menu on another user's profile screen.
 * Both entries first check the activity's session, and a logged-out user is sent to LoginActivity
 * with the extra "login" set to "home". Delete passes the stored positions to the activity's
 * confirmation dialog, tagged "comment_delete". Edit marks the comment in the view model's post
 * list and asks the post adapter to redraw that row.
 */
package app.profile.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.PreferenceStore;
import app.viewmodel.OtherUserProfileViewModel;
import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.Post;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

import java.util.ArrayList;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public CommentMenuListener(OtherUserProfileActivity activity, int postPosition, int parentIndex, int commentPosition, int childIndex) {
        this.activity = activity;
        this.postPosition = postPosition;
        this.parentIndex = parentIndex;
        this.commentPosition = commentPosition;
        this.childIndex = childIndex;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        OtherUserProfileActivity activity = this.activity;
        int postPosition = this.postPosition;
        int parentIndex = this.parentIndex;
        int commentPosition = this.commentPosition;
        int childIndex = this.childIndex;

        // A null menu item gives a null id, so neither branch runs, and the click is still
        // reported as handled.
        Integer itemId = menuItem != null ? menuItem.getItemId() : null;
        if (itemId != null && itemId == R.id.delete) {
            PreferenceStore preferenceStore = activity.session;
            if (preferenceStore.isLoggedIn()) {
                String name = activity.getResources().getString(R.string.delete_comment);
                String message = activity.getResources().getString(R.string.comment_delete_message);
                // parentIndex and childIndex are used only here, passed on to the dialog together
                // with the "comment_delete" tag.
                activity.showConfirmDialog(name, message, postPosition, parentIndex, commentPosition, childIndex, 0, "comment_delete");
            }
            else {
                app.util.ActivityUtils.startWithExtra(new android.content.Intent(activity, LoginActivity.class), "login", "home", activity);
            }
        }
        else if (itemId != null && itemId == R.id.edit) {
            PreferenceStore preferenceStore = activity.session;
            if (preferenceStore.isLoggedIn()) {
                OtherUserProfileViewModel vm = activity.viewModel;
                ArrayList<Post> currentPosts = vm.posts.getValue();
                // postPosition and commentPosition must be in range of the current lists, because
                // ArrayList.get throws on a bad index; a null list or null post just leaves
                // comment null.
                Post post = currentPosts != null ? currentPosts.get(postPosition) : null;

                Comment comment = null;
                if (post != null) {
                    ArrayList<Comment> commentList = post.getCommentList();
                    if (commentList != null) {
                        comment = commentList.get(commentPosition);
                    }
                }

                if (comment != null) {
                    // The edit state is stored on the comment itself; notifying the row afterwards
                    // makes the adapter rebind it so that state can show.
                    comment.setOperationType("comment_edit");
                }
                RecyclerView.Adapter<?> postAdapter = activity.postAdapter;
                if (postAdapter != null) {
                    postAdapter.notifyItemChanged(postPosition);
                }
            }
            else {
                app.util.ActivityUtils.startWithExtra(new android.content.Intent(activity, LoginActivity.class), "login", "home", activity);
            }
        }
        // Always true, so every click counts as consumed, including items this listener does not
        // handle.
        return true;
    }

    public final OtherUserProfileActivity activity;
    public final int postPosition;
    public final int parentIndex;
    public final int commentPosition;
    public final int childIndex;
}
