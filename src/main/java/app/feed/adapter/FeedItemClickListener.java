/*
 * Turns a click on a reply row into onCommentMenuClicked on the reply adapter's listener. It
 * passes the clicked view, the adapter-wide post, comment and parent ids, maxLines and padding,
 * plus the row's current position and the id of the reply there.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedItemClickListener implements View.OnClickListener {

    public final ReplyAdapter adapter;

    public final ReplyAdapter.ReplyViewHolder holder;

    public FeedItemClickListener(ReplyAdapter replyAdapter, ReplyAdapter.ReplyViewHolder replyViewHolder) {
        this.adapter = replyAdapter;
        this.holder = replyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReplyAdapter replyAdapter = this.adapter;
        RecyclerView.ViewHolder replyViewHolder = this.holder;
        // NO_POSITION means the holder is not bound to an item now, so replies.get would receive
        // -1; the click is ignored instead.
        if (replyViewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        replyAdapter.listener.onCommentMenuClicked(view, replyAdapter.postId, replyAdapter.commentId,
                replyAdapter.parentId, replyAdapter.maxLines, replyAdapter.padding,
                replyViewHolder.getBindingAdapterPosition(),
                replyAdapter.replies.get(replyViewHolder.getBindingAdapterPosition()).getId());
    }
}
