package app.feed.adapter;

import android.view.View;

/**
 * Forwards a block-button click for one row to the adapter's listener.
 */
public final class BlockUserClickListener implements View.OnClickListener {
    public final BlockedUsersAdapter adapter;

    public final BlockedUsersAdapter.BlockedUserViewHolder holder;

    public final int position;

    public BlockUserClickListener(BlockedUsersAdapter blockedUsersAdapter, BlockedUsersAdapter.BlockedUserViewHolder blockedUserViewHolder, int position) {
        this.adapter = blockedUsersAdapter;
        this.holder = blockedUserViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The id comes from the current bound position, but the block flag comes from the position
        // captured at creation. They match only while the list has not shifted.
        this.adapter.listener.onMemberAction(this.holder.getBindingAdapterPosition(), this.adapter.users.get(this.holder.getBindingAdapterPosition()).getId(), this.adapter.users.get(this.position).getUserIsBlock());
    }
}
