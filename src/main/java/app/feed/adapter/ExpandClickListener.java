/*
 * Toggles a post's expanded state, rebuilds the holder's comment list for the new state, and asks
 * the adapter to rebind the row.
 */
package app.feed.adapter;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public ExpandClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            // The flag is flipped before setupCommentList reads it, so setupCommentList gets the
            // new value; for example, false becomes true.
            postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).setExpanded(!postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isExpanded());
            postAdapter.setupCommentList(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isExpanded(), postViewHolder);
            // notifyItemChanged makes the adapter rebind this row so its views match the flipped
            // flag.
            postAdapter.notifyItemChanged(postViewHolder.getBindingAdapterPosition());
        }
    }
}
