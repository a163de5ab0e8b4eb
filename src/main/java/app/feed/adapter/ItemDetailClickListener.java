/*
 * Passes the clicked post row's current position and the post object itself to the listener's
 * onPostEdited.
 */
package app.feed.adapter;

import android.view.View;

public final class ItemDetailClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public ItemDetailClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative position means the holder is unbound, so the click does nothing.
        if (postViewHolder.getBindingAdapterPosition() >= 0)
            postAdapter.listener.onPostEdited(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()));
    }
}
