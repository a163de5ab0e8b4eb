/*
 * Opens the author of a comment: a click looks up the comment at the holder's current position and
 * passes its user id to the listener's onViewMoreClicked.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentAuthorClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;

    public final CommentAdapter.CommentViewHolder holder;

    public CommentAuthorClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1, so the click is ignored in that case.
        int position = this.holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The comment is fetched when the click happens, not when the row is bound, so the id
        // comes from whatever item sits at that position now.
        this.adapter.listener.onViewMoreClicked(this.adapter.comments.get(position).getUserId());
    }
}
