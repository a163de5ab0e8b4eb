/*
 * Reports a like tap on a comment to the listener's onLikeClicked. It passes the adapter's post id
 * and type, the comment's position and id, ContentType.COMMENT, and the like state to send.
 */
package app.feed.adapter;

import android.view.View;

import app.model.enums.ContentType;

public final class LikeClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public LikeClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostActionListener postActionListener = this.adapter.listener;
        int postId = this.adapter.postId;
        int postType = this.adapter.postType;
        int pos = this.holder.getBindingAdapterPosition();
        // -1 is NO_POSITION, and the early return keeps comments.get from being called with it.
        if (pos == -1) {
            return;
        }
        int id = this.adapter.comments.get(this.holder.getBindingAdapterPosition()).getId();
        ContentType cType = ContentType.COMMENT;
        Integer liked = this.adapter.comments.get(this.holder.getBindingAdapterPosition()).isLiked();
        // The value sent is the opposite of the stored state: liked 0 gives true, liked 1 gives
        // false, and null also gives false.
        boolean nowLiked = liked != null && liked.intValue() == 0;
        postActionListener.onLikeClicked(postId, postType, pos, id, cType, nowLiked);
    }
}
