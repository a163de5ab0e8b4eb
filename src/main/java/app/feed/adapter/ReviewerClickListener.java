package app.feed.adapter;

import android.view.View;

public final class ReviewerClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;

    public final ReplyAdapter.ReplyViewHolder holder;

    public ReviewerClickListener(ReplyAdapter replyAdapter, ReplyAdapter.ReplyViewHolder replyViewHolder) {
        this.adapter = replyAdapter;
        this.holder = replyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1, and replies.get(-1) then throws.
        this.adapter.listener.onViewMoreClicked(this.adapter.replies.get(this.holder.getBindingAdapterPosition()).getUserId());
    }
}
