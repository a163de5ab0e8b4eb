/*
 * Opens a post's media. A click prepares the holder through the adapter's prepareMediaOpen, then
 * calls the listener's onCommentAction with the position, the post's media URL, true, and the
 * player view's current height and width.
 */
package app.feed.adapter;

import android.view.View;

import java.util.Objects;

import im.ene.toro.exoplayer.ExoPlayerViewHelper;

public final class PostMediaClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public PostMediaClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // Unbound holders report a negative position, and the click is ignored for them.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            ExoPlayerViewHelper helper = postViewHolder.playerHelper;
            // Whatever isPlaying() returns, both paths call prepareMediaOpen before the listener and pass
            // the same arguments.
            if (helper != null && helper.isPlaying()) {
                // requireNonNull throws if postAdapter is null; this check runs only on the path
                // where a helper is playing.
                Objects.requireNonNull(postAdapter);
                postAdapter.prepareMediaOpen(postViewHolder);
                // Height and width are read after prepareMediaOpen, so they reflect the player
                // view at that moment; a view that has not been laid out yet reports 0.
                postAdapter.listener.onCommentAction(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaUrl(), true, postViewHolder.playerView.getHeight(), postViewHolder.playerView.getWidth());
                return;
            }

            postAdapter.prepareMediaOpen(postViewHolder);
            postAdapter.listener.onCommentAction(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaUrl(), true, postViewHolder.playerView.getHeight(), postViewHolder.playerView.getWidth());
        }
    }
}
