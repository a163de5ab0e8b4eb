/*
 * Opens a post through onPostOpen with the position fixed at construction, the adapter's type and
 * the post at that fixed index; the holder's live position is not consulted.
 */
package app.feed.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final PostsAdapter adapter;

    public final int position;

    public PositionClickListener(PostsAdapter postsAdapter, int position) {
        this.adapter = postsAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PostsAdapter postsAdapter = this.adapter;
        int position = this.position;
        postsAdapter.listener.onPostOpen(position, postsAdapter.type, postsAdapter.posts.get(position));
    }
}
