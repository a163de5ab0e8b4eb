/*
 * Forwards a click on a follower row to the adapter's listener through onFollowToggled, passing
 * the row's current position and that follower's user id.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatClickListener implements View.OnClickListener {
    public final FollowerAdapter adapter;

    public final FollowerAdapter.FollowerViewHolder holder;

    public ChatClickListener(FollowerAdapter followerAdapter, FollowerAdapter.FollowerViewHolder followerViewHolder) {
        this.adapter = followerAdapter;
        this.holder = followerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1, so such a click is ignored.
        int position = this.holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Because the position is read at click time, the user id matches the row as it is now,
        // even after items above it were inserted or removed.
        this.adapter.listener.onFollowToggled(position, this.adapter.followers.get(position).getUserId());
    }
}
