/*
 * Runs the deletion chosen in a confirmation dialog on the post details screen. The action string
 * picks one of three paths: delete the current post, delete the comment at commentPosition, or
 * delete the reply at replyPosition under that comment. Each path sends an id to the activity's
 * view model together with a result handler that receives the dialog and the positions.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dratevan.ui.screen.home.PostDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

/** Delete confirm click listener. */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final PostDetailsActivity activity;
    public final String action;
    public final int commentPosition;
    public final int replyPosition;
    public final Dialog dialog;
    public final int position;

    public DeleteConfirmListener(PostDetailsActivity activity, String action, int commentPosition, int replyPosition,
            Dialog dialog, int position) {
        this.activity = activity;
        this.action = action;
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * An action matching none of the three strings does nothing. The dialog is not dismissed here;
     * it is only handed to the result handler.
     */
    @Override
    public void onClick(View v) {
        app.util.ClientFactory.hideKeyboard(activity);
        if (Intrinsics.areEqual(action, "delete_post")) {
            activity.viewModel.deletePost(activity.viewModel.currentPost.getId(), new PostActionResultHandler(dialog, activity));
        } else if (Intrinsics.areEqual(action, "comment_delete")) {
            activity.viewModel.deleteComment(activity.viewModel.currentPost.getCommentList().get(commentPosition).getId(), new CommentDeleteResultHandler(activity, position, dialog));
        } else if (Intrinsics.areEqual(action, "reply_delete")) {
            // Replies are also removed through deleteComment, using the reply's own id.
            activity.viewModel.deleteComment(activity.viewModel.currentPost.getCommentList().get(commentPosition).getReplyList().get(replyPosition).getId(), new DeleteReplyResultHandler(activity, position, replyPosition, commentPosition, dialog));
        }
    }
}
