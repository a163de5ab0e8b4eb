/*
 * On click, calls the listener's onCommentLiked with the row's current position, the post's id and
 * the adapter's pendingPosition value.
 */
package app.feed.adapter;

import android.view.View;

public final class DownloadClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public DownloadClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative position means the holder is not bound to a post, so nothing is sent.
        if (postViewHolder.getBindingAdapterPosition() >= 0)
            postAdapter.listener.onCommentLiked(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId(), postAdapter.pendingPosition);
    }
}
