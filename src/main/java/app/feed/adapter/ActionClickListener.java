/*
 * Handles a click on a post row by passing the row's current bound position, the holder's
 * userView, and the post's id and user id to the adapter's listener through onUserClicked.
 */
package app.feed.adapter;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public ActionClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative position means the holder is not bound to an item, so the click is dropped
        // instead of being used to index posts.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            postAdapter.listener.onUserClicked(postViewHolder.userView, postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getUserId());
        }
    }
}
