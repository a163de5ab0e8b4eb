/*
 * Handles the edit and delete entries of a comment's popup menu on the post details screen. Both
 * actions first check login through a new PreferenceStore. A guest is sent to LoginActivity with
 * the extra login=home. Delete opens the activity's confirmation dialog tagged comment_delete, the
 * same action string the delete confirm listener dispatches on. Edit marks the comment in the view
 * model's current post and redraws its row.
 */
package app.home.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.PostDetailsActivity;

import app.data.prefs.PreferenceStore;

/** Menu listener for comments (edit / delete). */
public final class PostDetailsCommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final PostDetailsActivity activity;
    private final int commentPosition;
    private final int commentId;

    public PostDetailsCommentMenuListener(PostDetailsActivity activity, int commentPosition, int commentId) {
        this.activity = activity;
        this.commentPosition = commentPosition;
        this.commentId = commentId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A null item yields a null id, which matches neither branch, so the method just returns
        // true.
        Integer itemId = item == null ? null : item.getItemId();
        if (itemId != null && itemId == R.id.delete) {
            if (new PreferenceStore(activity).isLoggedIn()) {
                activity.showConfirmDialog(
                        activity.getResources().getString(R.string.delete_comment),
                        activity.getResources().getString(R.string.comment_delete_message),
                        commentPosition, commentId, 0, "comment_delete");
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                // finishAffinity closes this activity and those below it in the same task, so
                // going back from login does not return here.
                activity.finishAffinity();
            }
        } else if (itemId != null && itemId == R.id.edit) {
            PreferenceStore session = new PreferenceStore(activity);
            if (session.isLoggedIn()) {
                Comment currentCmnt = null;
                if (activity.viewModel.currentPost != null) {
                    if (activity.viewModel.currentPost.getCommentList() != null) {
                        currentCmnt = activity.viewModel.currentPost.getCommentList().get(commentPosition);
                    }
                }
                if (currentCmnt != null) {
                    // Edit mode is only a flag stored on the comment; nothing changes on screen
                    // until the row at commentPosition is rebound below.
                    currentCmnt.setOperationType("comment_edit");
                }
                if (activity.getCommentAdapter() != null) {
                    activity.getCommentAdapter().notifyItemChanged(commentPosition);
                }
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                activity.finishAffinity();
            }
        }
        // Returning true reports the click as consumed for every item, including unknown ids.
        return true;
    }
}
