/*
 * Passes the user id of the reply at the row's current position to onViewMoreClicked on the reply
 * adapter's listener. AuthorClickListener calls a callback of the same name on the post adapter's
 * listener.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UserProfileClickListener implements View.OnClickListener {

    public final ReplyAdapter adapter;

    public final ReplyAdapter.ReplyViewHolder holder;

    public UserProfileClickListener(ReplyAdapter replyAdapter, ReplyAdapter.ReplyViewHolder replyViewHolder) {
        this.adapter = replyAdapter;
        this.holder = replyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReplyAdapter replyAdapter = this.adapter;
        RecyclerView.ViewHolder replyViewHolder = this.holder;
        int position = replyViewHolder.getBindingAdapterPosition();
        // Unbound holders are skipped, so replies.get is never called with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        replyAdapter.listener.onViewMoreClicked(replyAdapter.replies.get(position).getUserId());
    }
}
