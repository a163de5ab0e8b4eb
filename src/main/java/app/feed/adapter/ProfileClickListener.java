package app.feed.adapter;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public ProfileClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1; such a click is ignored so that
        // comments.get is only called with a valid position.
        int position = this.holder.getBindingAdapterPosition();
        if (position < 0) {
            return;
        }
        this.adapter.listener.onViewMoreClicked(this.adapter.comments.get(position).getUserId());
    }
}
