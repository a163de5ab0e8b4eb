package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
     * position is the holder's current binding and selects the post passed last. The post
     * id, turned into a String, and the second position come from the same binding.
     */
    @Override
    public final void onClick(View view) {
        PostsAdapter postsAdapter = this.adapter;
        PostsAdapter.PostViewHolder postsViewHolder = this.holder;
        int position = postsViewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        postsAdapter.listener.onEditPost(position, String.valueOf(postsAdapter.posts.get(position).getId()), postsViewHolder, position, postsAdapter.posts.get(position));
    }
}
