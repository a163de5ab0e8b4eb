/*
 * Sends a click on a comment item to the listener's onPostMenuClicked. It passes the clicked view,
 * the adapter-wide post id, post type and reply depth, and the comment's position and id.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentItemClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public CommentItemClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // Unbound holders are skipped here; otherwise comments.get(-1) would throw
        // IndexOutOfBoundsException.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.adapter.listener.onPostMenuClicked(view, this.adapter.postId, this.adapter.postType, this.adapter.replyDepth, position, this.adapter.comments.get(position).getId());
    }
}
