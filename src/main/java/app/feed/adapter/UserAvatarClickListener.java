/*
 * Turns a click in a following row into onItemRemoved, passing the row's current position and the
 * user id of the following entry there.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UserAvatarClickListener implements View.OnClickListener {

    public final FollowingAdapter adapter;

    public final FollowingAdapter.FollowingViewHolder holder;

    public UserAvatarClickListener(FollowingAdapter followingAdapter, FollowingAdapter.FollowingViewHolder followingViewHolder) {
        this.adapter = followingAdapter;
        this.holder = followingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FollowingAdapter followingAdapter = this.adapter;
        RecyclerView.ViewHolder followingViewHolder = this.holder;
        int position = followingViewHolder.getBindingAdapterPosition();
        // NO_POSITION is returned when the holder no longer maps to an item, for example right
        // after it was removed, and the click is then ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        followingAdapter.listener.onItemRemoved(position,
                followingAdapter.followings.get(position).getUserId());
    }
}
