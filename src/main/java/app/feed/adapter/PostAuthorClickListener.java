/*
 * Sends the user id of the clicked post's author to the listener's onViewMoreClicked.
 */
package app.feed.adapter;

import android.view.View;

public final class PostAuthorClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public PostAuthorClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative binding position means the holder has no bound post, so the click is ignored.
        if (postViewHolder.getBindingAdapterPosition() >= 0)
            postAdapter.listener.onViewMoreClicked(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getUserId());
    }
}
