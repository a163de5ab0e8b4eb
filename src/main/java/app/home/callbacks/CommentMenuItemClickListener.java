/*
 * Handles the popup menu for a reply on the search screen. The delete item opens a confirmation
 * dialog of type reply_delete with the stored positions. The edit item marks the reply as being
 * edited and redraws its post row. Both actions need a logged-in session; without one, the login
 * screen opens and every activity in the task below it is finished.
 */
package app.home.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.Post;
import com.dratevan.data.entity.ReplyComment;
import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.home.SearchPostActivity;

import java.util.ArrayList;

public final class CommentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchPostActivity activity;
    public final int $commentIndex;
    public final int $commentPosition;
    public final int $replyIndex;
    public final int $replyPosition;
    public final int postPosition;

    public CommentMenuItemClickListener(SearchPostActivity searchPostActivity, int postPosition, int commentPosition, int replyPosition, int replyIndex, int commentIndex) {
        this.activity = searchPostActivity;
        this.postPosition = postPosition;
        this.$commentPosition = commentPosition;
        this.$replyPosition = replyPosition;
        this.$replyIndex = replyIndex;
        this.$commentIndex = commentIndex;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SearchPostActivity activity = this.activity;
        ReplyComment reply = null;
        Integer itemId;
        // A null item becomes a null id, which matches neither branch, so nothing happens but true
        // is still returned.
        if (menuItem == null) {
            itemId = null;
        } else {
            itemId = menuItem.getItemId();
        }
        // Delete is checked first, then edit; any other item id falls through with no effect.
        if (itemId == null || itemId.intValue() != R.id.delete) {
            if (itemId != null && itemId.intValue() == R.id.edit) {
                if (activity.session.isLoggedIn()) {
                    // Every step of the lookup is null-checked, so a missing list, post, comment
                    // or reply list just leaves reply null; get can still throw on an out-of-range
                    // index.
                    ArrayList<Post> posts = activity.viewModel.getPostsLiveData().getValue();
                    if (posts != null) {
                        Post post = posts.get(this.postPosition);
                        if (post != null) {
                            ArrayList<Comment> commentList = post.getCommentList();
                            if (commentList != null) {
                                Comment comment = commentList.get(this.$replyPosition);
                                if (comment != null) {
                                    ArrayList<ReplyComment> replyList = comment.getReplyList();
                                    if (replyList != null) {
                                        reply = replyList.get(this.$commentIndex);
                                    }
                                }
                            }
                        }
                    }
                    if (reply != null) {
                        // The mark is stored on the reply model itself; notifying the post row
                        // below makes the adapter rebind that row with the new state.
                        reply.setOperationType("reply_edit");
                    }
                    RecyclerView.Adapter<?> adapter = activity.postAdapter;
                    if (adapter != null) {
                        // Only the one post row is rebound, so the other rows and the scroll
                        // position are left alone.
                        adapter.notifyItemChanged(this.postPosition);
                    }
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                    // finishAffinity closes this activity and those below it in the same task, so
                    // the login screen is left as the only screen.
                    activity.finishAffinity();
                }
            }
        } else {
            if (activity.session.isLoggedIn()) {
                activity.showReportDialog(activity.getResources().getString(R.string.delete_reply),
                        activity.getResources().getString(R.string.reply_delete_message), this.postPosition,
                        this.$commentPosition, this.$replyPosition, this.$replyIndex, this.$commentIndex, "reply_delete");
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("login", "home"));
                activity.finishAffinity();
            }
        }
        // Returning true consumes the click for every item, whether it was handled or not.
        return true;
    }
}
