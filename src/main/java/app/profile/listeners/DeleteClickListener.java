/*
 * Carries out a confirmed deletion from another user's profile screen. The action string selects a
 * post, a comment or a reply, located by the captured indices in the profile view model's current
 * post list. That item's id goes to the home view model's delete call, together with a result
 * handler that receives the indices and the dialog.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import app.viewmodel.HomeViewModel;
import app.viewmodel.OtherUserProfileViewModel;

import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class DeleteClickListener implements View.OnClickListener {
    public final OtherUserProfileActivity activity;
    /**
     * Only "delete_post", "comment_delete" and "reply_delete" lead to a request. Any other value,
     * including null, only hides the keyboard.
     */
    public final String action;
    public final int postIndex;
    public final int commentIndex;
    public final int replyIndex;
    public final Dialog dialog;
    public final int commentPosition;
    public final int replyPosition;

    public DeleteClickListener(OtherUserProfileActivity otherUserProfileActivity, String action, int postIndex, int commentIndex, int replyIndex, Dialog dialog, int commentPosition, int replyPosition) {
        this.activity = otherUserProfileActivity;
        this.action = action;
        this.postIndex = postIndex;
        this.commentIndex = commentIndex;
        this.replyIndex = replyIndex;
        this.dialog = dialog;
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
    }

    @Override
    public final void onClick(View view) {
        OtherUserProfileActivity otherUserProfileActivity = this.activity;
        String action = this.action;
        int postIndex = this.postIndex;
        int commentIndex = this.commentIndex;
        int replyIndex = this.replyIndex;
        Dialog dialog = this.dialog;
        int commentPosition = this.commentPosition;
        int replyPosition = this.replyPosition;
        app.util.ClientFactory.hideKeyboard(otherUserProfileActivity);
        if (kotlin.jvm.internal.Intrinsics.areEqual(action, "delete_post")) {
            HomeViewModel homeViewModel = otherUserProfileActivity.postViewModel;
            OtherUserProfileViewModel profileViewModel = otherUserProfileActivity.viewModel;
            // getValue is dereferenced directly, so the post list must be loaded and every index
            // in range when the click arrives, or this throws. For example, postIndex 2 needs at
            // least three posts.
            homeViewModel.deletePost(profileViewModel.posts.getValue().get(postIndex).getId(),
                    new PostDeleteResultHandler(otherUserProfileActivity, postIndex, dialog));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(action, "comment_delete")) {
            HomeViewModel homeViewModel = otherUserProfileActivity.postViewModel;
            OtherUserProfileViewModel profileViewModel = otherUserProfileActivity.viewModel;
            // Comments and replies both go through deleteComment. Only the handler type and the
            // replyIndex it receives tell the two cases apart.
            homeViewModel.deleteComment(profileViewModel.posts.getValue().get(postIndex).getCommentList().get(commentIndex).getId(),
                    new CommentDeleteResultHandler(otherUserProfileActivity, postIndex, commentPosition, commentIndex, replyPosition, dialog));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(action, "reply_delete")) {
            HomeViewModel homeViewModel = otherUserProfileActivity.postViewModel;
            OtherUserProfileViewModel profileViewModel = otherUserProfileActivity.viewModel;
            homeViewModel.deleteComment(profileViewModel.posts.getValue().get(postIndex).getCommentList().get(commentIndex).getReplyList()
                    .get(replyIndex).getId(), new ReplyDeleteResultHandler(otherUserProfileActivity, postIndex, commentPosition, commentIndex, replyPosition, replyIndex, dialog));
        }
    }
}
