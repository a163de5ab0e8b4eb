package app.feed.adapter;

import android.view.View;

public final class CommentItemClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public CommentItemClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Passes the adapter-wide post id, type and reply depth along with this row's position and
        // comment id.
        this.adapter.listener.onPostMenuClicked(view, this.adapter.postId, this.adapter.postType, this.adapter.replyDepth, this.holder.getBindingAdapterPosition(), this.adapter.comments.get(this.holder.getBindingAdapterPosition()).getId());
    }
}
