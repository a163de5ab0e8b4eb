/*
 * Handles the edit and delete entries of a reply's popup menu on the post details screen, checking
 * login through the activity's shared session. Delete opens the confirmation dialog tagged
 * reply_delete with the comment, parent and reply positions. Edit flags the reply at replyPosition
 * under the comment at commentPosition and redraws that comment's row. A guest is sent to
 * LoginActivity with login=home, and the task's activities are finished.
 */
package app.home.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.ReplyComment;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.PostDetailsActivity;

/** Menu listener for replies (edit / delete). */
public final class ReplyMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final PostDetailsActivity activity;
    private final int commentPosition;
    private final int parentPosition;
    private final int replyPosition;

    public ReplyMenuListener(PostDetailsActivity activity, int commentPosition, int parentPosition, int replyPosition) {
        this.activity = activity;
        this.commentPosition = commentPosition;
        this.parentPosition = parentPosition;
        this.replyPosition = replyPosition;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A null item gives no id and falls through to returning true.
        Integer itemId = item == null ? null : item.getItemId();
        if (itemId != null && itemId == R.id.delete) {
            if (activity.session.isLoggedIn()) {
                activity.showConfirmDialog(
                        activity.getResources().getString(R.string.delete_reply),
                        activity.getResources().getString(R.string.reply_delete_message),
                        commentPosition, parentPosition, replyPosition, "reply_delete");
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                activity.finishAffinity();
            }
        } else if (itemId != null && itemId == R.id.edit) {
            if (activity.session.isLoggedIn()) {
                ReplyComment currentReply = null;
                // Each level of the lookup is null-checked, so a missing post, comment list,
                // comment or reply list only skips the flag; the positions themselves are used as
                // given.
                if (activity.viewModel.currentPost != null) {
                    if (activity.viewModel.currentPost.getCommentList() != null) {
                        Comment currentComment = activity.viewModel.currentPost.getCommentList().get(commentPosition);
                        if (currentComment != null) {
                            if (currentComment.getReplyList() != null) {
                                currentReply = currentComment.getReplyList().get(replyPosition);
                            }
                        }
                    }
                }
                if (currentReply != null) {
                    currentReply.setOperationType("reply_edit");
                }
                // The row notified is the parent comment's row at commentPosition, not a reply
                // index.
                if (activity.getCommentAdapter() != null) {
                    activity.getCommentAdapter().notifyItemChanged(commentPosition);
                }
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                activity.finishAffinity();
            }
        }
        // Every id, known or not, is reported as handled.
        return true;
    }
}
