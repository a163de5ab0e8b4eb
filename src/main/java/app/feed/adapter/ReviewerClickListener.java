/*
 * Opens the author of a reply: on click it takes the reply at the holder's current position and
 * passes its user id to the listener's onViewMoreClicked.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ReviewerClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;

    public final ReplyAdapter.ReplyViewHolder holder;

    public ReviewerClickListener(ReplyAdapter replyAdapter, ReplyAdapter.ReplyViewHolder replyViewHolder) {
        this.adapter = replyAdapter;
        this.holder = replyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1, so such a click is ignored.
        int position = this.holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The reply is looked up at click time, so the id comes from the item at that position now
        // rather than when the row was bound.
        this.adapter.listener.onViewMoreClicked(this.adapter.replies.get(position).getUserId());
    }
}
