package app.feed.adapter;

import android.view.View;

public final class MediaItemClickListener implements View.OnClickListener {

    public final PostsAdapter adapter;

    public final int position;

    public final PostsAdapter.PostViewHolder holder;

    public MediaItemClickListener(PostsAdapter postsAdapter, int position, PostsAdapter.PostViewHolder postsViewHolder) {
        this.adapter = postsAdapter;
        this.position = position;
        this.holder = postsViewHolder;
    }

    /**
     * position was fixed when this listener was made and selects the post passed last. The post
     * id, turned into a String, and the second position come from the holder's current binding.
     */
    @Override
    public final void onClick(View view) {
        PostsAdapter postsAdapter = this.adapter;
        int position = this.position;
        PostsAdapter.PostViewHolder postsViewHolder = this.holder;
        postsAdapter.listener.onEditPost(position, String.valueOf(postsAdapter.posts.get(postsViewHolder.getBindingAdapterPosition()).getId()), postsViewHolder, postsViewHolder.getBindingAdapterPosition(), postsAdapter.posts.get(position));
    }
}
