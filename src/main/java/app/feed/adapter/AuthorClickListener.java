/*
 * Forwards a click on a post row to the adapter's listener as onViewMoreClicked, passing the user
 * id of the post currently bound to the holder.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AuthorClickListener implements View.OnClickListener {

    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public AuthorClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // The position is read at click time, so the lookup follows items that have shifted since
        // binding. A negative value is NO_POSITION, and the click is then dropped.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            postAdapter.listener.onViewMoreClicked(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getUserId());
        }
    }
}
