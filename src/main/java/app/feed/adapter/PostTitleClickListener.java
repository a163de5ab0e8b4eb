/*
 * Reports a click on a post row through onCommentLiked. It passes the row's current position, that
 * post's id and the adapter's pendingPosition counter, which MediaPlayClickListener raises when
 * creator videos with ads are first clicked.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PostTitleClickListener implements View.OnClickListener {

    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public PostTitleClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative position means the holder is unbound, and the click then does nothing.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            postAdapter.listener.onCommentLiked(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId(), postAdapter.pendingPosition);
        }
    }
}
