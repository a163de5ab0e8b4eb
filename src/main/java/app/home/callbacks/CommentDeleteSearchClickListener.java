/*
 * Confirm button of a delete dialog on the search results screen. Like the feed version, it lets
 * the type string choose between deleting a post, a comment or a reply. Here, though, each branch
 * launches a coroutine in the search view model's scope. Each branch reads the id from the current
 * results by the stored positions and builds a result handler that holds the positions and the
 * dialog. It then runs the matching delete continuation with that id and handler.
 */
package app.home.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dratevan.ui.screen.home.SearchPostActivity;

import app.viewmodel.DeleteCommentContinuation;
import app.viewmodel.DeletePostContinuation;
import app.viewmodel.SearchPostViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CommentDeleteSearchClickListener implements View.OnClickListener {
    public final SearchPostActivity activity;
    public final int $commentIndex;
    public final int $commentPosition;
    public final Dialog $dialog;
    public final int $postPosition;
    public final int $replyIndex;
    public final int $replyPosition;
    public final String $type;

    public CommentDeleteSearchClickListener(SearchPostActivity searchPostActivity, String type, int postPosition, int commentPosition, int replyPosition, Dialog dialog, int commentIndex, int replyIndex) {
        this.activity = searchPostActivity;
        this.$type = type;
        this.$postPosition = postPosition;
        this.$commentPosition = commentPosition;
        this.$replyPosition = replyPosition;
        this.$dialog = dialog;
        this.$commentIndex = commentIndex;
        this.$replyIndex = replyIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchPostActivity activity = this.activity;
        app.util.ClientFactory.hideKeyboard(activity);
        if ("delete_post".equals(this.$type)) {
            SearchPostViewModel viewModel = activity.viewModel;
            // The id is read into a local int before launching, so the coroutine works from a
            // fixed value even if the list changes afterwards.
            int id = viewModel.getPostsLiveData().getValue().get(this.$postPosition).getId();
            SearchActionResultHandler callback = new SearchActionResultHandler(activity, this.$postPosition, this.$dialog);
            // CoroutineStart.DEFAULT starts the coroutine at once through the scope's dispatcher,
            // and EmptyCoroutineContext adds nothing to the scope's context. The lambda ignores
            // its scope and hands the continuation straight to the suspend body.
            BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeletePostContinuation(viewModel, id, callback).invokeSuspend(continuation));
        } else if ("comment_delete".equals(this.$type)) {
            SearchPostViewModel viewModel = activity.viewModel;
            int id = viewModel.getPostsLiveData().getValue().get(this.$postPosition).getCommentList().get(this.$commentPosition).getId();
            PostCommentResultHandler callback = new PostCommentResultHandler(activity, this.$postPosition, this.$commentIndex,
                    this.$commentPosition, this.$replyIndex, this.$dialog);
            // Comments and replies share DeleteCommentContinuation; only the id and the handler
            // type differ, so the handler decides how the list is updated afterwards.
            BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteCommentContinuation(viewModel, id, callback).invokeSuspend(continuation));
        } else if ("reply_delete".equals(this.$type)) {
            SearchPostViewModel viewModel = activity.viewModel;
            int id = viewModel.getPostsLiveData().getValue().get(this.$postPosition).getCommentList().get(this.$commentPosition)
                    .getReplyList().get(this.$replyPosition).getId();
            SearchPostDeleteCallback callback = new SearchPostDeleteCallback(activity, this.$postPosition, this.$commentIndex,
                    this.$commentPosition, this.$replyIndex, this.$replyPosition, this.$dialog);
            BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteCommentContinuation(viewModel, id, callback).invokeSuspend(continuation));
        }
    }
}
