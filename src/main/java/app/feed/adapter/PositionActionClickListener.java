/*
 * Opens the post menu through onPostMenu, passing the position captured when the listener was
 * created, the holder, the holder's current position, and the post at the captured position.
 */
package app.feed.adapter;

import android.view.View;

public final class PositionActionClickListener implements View.OnClickListener {

    public final PostsAdapter adapter;

    public final int position;

    public final PostsAdapter.PostViewHolder holder;

    public PositionActionClickListener(PostsAdapter postsAdapter, int position, PostsAdapter.PostViewHolder postsViewHolder) {
        this.adapter = postsAdapter;
        this.position = position;
        this.holder = postsViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostsAdapter postsAdapter = this.adapter;
        int position = this.position;
        PostsAdapter.PostViewHolder postsViewHolder = this.holder;
        // The post comes from the captured position, while the live position is passed separately
        // and not checked against NO_POSITION. After an earlier item is removed the two can
        // differ, for example 4 captured and 3 live.
        postsAdapter.listener.onPostMenu(position, postsViewHolder, postsViewHolder.getBindingAdapterPosition(), postsAdapter.posts.get(position));
    }
}
