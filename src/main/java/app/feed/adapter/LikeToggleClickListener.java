/*
 * Turns a click on a post into onLikeClicked on the post adapter's listener. It passes the post's
 * position and id, ContentType.POST, two zero arguments and a flag built from isLiked.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.enums.ContentType;

public final class LikeToggleClickListener implements View.OnClickListener {

    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public LikeToggleClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // Clicks while the holder has no bound position (negative) are dropped before posts.get is
        // reached.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            PostAdapter.PostActionListener like = postAdapter.listener;
            int pos = postViewHolder.getBindingAdapterPosition();
            int cId = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId();
            ContentType contentType = ContentType.POST;
            // isLiked is a nullable Integer. Null or any value other than 0 gives false for the
            // flag: 1 gives false, 0 gives true.
            Integer liked = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isLiked();
            // The last argument is true when the post is not liked yet
            like.onLikeClicked(pos, cId, 0, 0, contentType, liked != null && liked.intValue() == 0);
        }
    }
}
