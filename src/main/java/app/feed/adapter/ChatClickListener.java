package app.feed.adapter;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    public final FollowerAdapter adapter;

    public final FollowerAdapter.FollowerViewHolder holder;

    public ChatClickListener(FollowerAdapter followerAdapter, FollowerAdapter.FollowerViewHolder followerViewHolder) {
        this.adapter = followerAdapter;
        this.holder = followerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // An unbound holder reports -1, and followers.get(-1) then throws.
        this.adapter.listener.onFollowToggled(this.holder.getBindingAdapterPosition(), this.adapter.followers.get(this.holder.getBindingAdapterPosition()).getUserId());
    }
}
