/*
 * Confirm button of a delete dialog on the feed fragment. The type string given at construction
 * selects a post, comment or reply deletion, and any other value does nothing beyond hiding the
 * keyboard. Each branch reads the server id from the view model's current post list by the stored
 * positions. It passes that id to the view model with a callback that carries the positions and
 * the dialog, so the result can update the list and close the dialog.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import app.viewmodel.HomeViewModel;

public final class CommentDeleteClickListener implements View.OnClickListener {
    public final int $commentIndex;
    public final int $commentPosition;
    public final Dialog $dialog;
    public final SearchPostFragment fragment;
    public final int postPosition;
    public final int $replyPosition;
    public final int $replyIndex;
    public final String $type;

    public CommentDeleteClickListener(SearchPostFragment searchPostFragment, String type, int postPosition, int commentPosition, int replyPosition, Dialog dialog, int commentIndex, int replyIndex) {
        this.fragment = searchPostFragment;
        this.$type = type;
        this.postPosition = postPosition;
        this.$commentPosition = commentPosition;
        this.$replyPosition = replyPosition;
        this.$dialog = dialog;
        this.$commentIndex = commentIndex;
        this.$replyIndex = replyIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchPostFragment fragment = this.fragment;
        app.util.ClientFactory.hideKeyboard(fragment.requireActivity());
        if ("delete_post".equals(this.$type)) {
            HomeViewModel viewModel = fragment.postViewModel;
            // Needs postsLiveData to hold a list and postPosition to still be in range; a null
            // value or an out-of-range index throws before any request is made.
            viewModel.deletePost(viewModel.postsLiveData.getValue().get(this.postPosition).getId(),
                    new PostDeleteCallback(fragment, this.postPosition, this.$dialog));
        } else if ("comment_delete".equals(this.$type)) {
            HomeViewModel viewModel = fragment.postViewModel;
            viewModel.deleteComment(viewModel.postsLiveData.getValue().get(this.postPosition).getCommentList()
                    .get(this.$commentPosition).getId(),
                    new PostDeleteCallbackWithCounter(fragment, this.postPosition, this.$commentIndex, this.$commentPosition, this.$replyIndex, this.$dialog));
        } else if ("reply_delete".equals(this.$type)) {
            HomeViewModel viewModel = fragment.postViewModel;
            // A reply id is reached through the post, then the comment, then the reply index. For
            // example, post 2, comment 0 and reply 1 delete the second reply under the first
            // comment of the third post.
            viewModel.deleteComment(viewModel.postsLiveData.getValue().get(this.postPosition).getCommentList()
                    .get(this.$commentPosition).getReplyList().get(this.$replyPosition).getId(),
                    new ReplyDeleteHandler(fragment, this.postPosition, this.$commentIndex, this.$commentPosition, this.$replyIndex, this.$replyPosition, this.$dialog));
        }
    }
}
