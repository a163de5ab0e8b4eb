/*
 * Reports a click on a blocked-user row to the adapter's listener through onMemberAction, passing
 * the row position, the user id and that user's block flag.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // The id and the block flag both come from the current bound position.
        int currentPosition = this.holder.getBindingAdapterPosition();
        // NO_POSITION (-1) is returned while the holder is unbound, and returning early keeps
        // users.get from receiving -1.
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        this.adapter.listener.onMemberAction(currentPosition, this.adapter.users.get(currentPosition).getId(), this.adapter.users.get(currentPosition).getUserIsBlock());
    }
}
