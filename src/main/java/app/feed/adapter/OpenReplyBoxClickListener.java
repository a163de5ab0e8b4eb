/*
 * Marks the clicked comment with the operation type "reply_add" and notifies the adapter so the
 * row is rebound with that state.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OpenReplyBoxClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public OpenReplyBoxClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The type is stored on the comment item rather than on the holder, so the state follows
        // the item when views are recycled.
        this.adapter.comments.get(position).setOperationType("reply_add");
        this.adapter.notifyItemChanged(position);
    }
}
