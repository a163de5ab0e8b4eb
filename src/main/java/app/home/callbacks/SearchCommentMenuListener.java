/*
 * Handles the edit and delete entries of a comment's popup menu on the search results screen,
 * where comments belong to the post at postPosition in the view model's posts live data. Delete
 * calls the activity's showReportDialog with the delete texts, all four positions and the
 * comment_delete action. Edit flags the comment for editing and redraws the whole post row. Guests
 * are routed through toSignInScreen.
 */
package app.home.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.Post;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.SearchPostActivity;

/** Menu listener for comments (edit / delete actions). */
public final class SearchCommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final SearchPostActivity activity;
    private final int postPosition;
    private final int parentPosition;
    private final int commentPosition;
    private final int replyPosition;

    public SearchCommentMenuListener(SearchPostActivity activity, int postPosition, int parentPosition,
            int commentPosition, int replyPosition) {
        this.activity = activity;
        this.postPosition = postPosition;
        this.parentPosition = parentPosition;
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Integer itemId = item == null ? null : item.getItemId();
        // Both branches check the activity's session; a null item matches neither branch and
        // returns true.
        if (itemId != null && itemId == R.id.delete) {
            if (activity.session.isLoggedIn()) {
                activity.showReportDialog(
                        activity.getResources().getString(R.string.delete_comment),
                        activity.getResources().getString(R.string.comment_delete_message),
                        postPosition, parentPosition, commentPosition, replyPosition, 0, "comment_delete");
            } else {
                toSignInScreen();
            }
        } else if (itemId != null && itemId == R.id.edit) {
            if (activity.session.isLoggedIn()) {
                Comment currentCmnt = null;
                // The live data value is read once for the null check and again for the lookup;
                // the post and its comment list are null-checked, but the positions are used as
                // given.
                if (activity.viewModel.getPostsLiveData().getValue() != null) {
                    Post post = activity.viewModel.getPostsLiveData().getValue().get(postPosition);
                    if (post != null) {

                        if (post.getCommentList() != null) {
                            currentCmnt = post.getCommentList().get(commentPosition);
                        }
                    }
                }
                if (currentCmnt != null) {
                    currentCmnt.setOperationType("comment_edit");
                }
                if (activity.postAdapter != null) {
                    // The post's row is rebound rather than a comment row, because this adapter is
                    // indexed by post position.
                    activity.postAdapter.notifyItemChanged(postPosition);
                }
            } else {
                toSignInScreen();
            }
        }
        return true;
    }

    /**
     * Opens LoginActivity with login=home and finishes this task's activities, so back navigation
     * does not return to search.
     */
    private void toSignInScreen() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login", "home");
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
