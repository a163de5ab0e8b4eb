/*
 * Builds and shows a popup menu for a follower row when the row's options icon is clicked. Items
 * are added in a fixed order: message, then follow or unfollow depending on the follower's flag,
 * then report. The selected item is handled by a FollowerMenuItemClickListener created with the
 * same adapter and holder.
 */
package app.feed.adapter;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;

public final class CommentMoreMenuClickListener implements View.OnClickListener {
    public final FollowerAdapter.FollowerViewHolder holder;

    public final FollowerAdapter adapter;

    public CommentMoreMenuClickListener(FollowerAdapter.FollowerViewHolder followerViewHolder, FollowerAdapter followerAdapter) {
        this.holder = followerViewHolder;
        this.adapter = followerAdapter;
    }

    @Override
    public final void onClick(View view) {
        FollowerAdapter.FollowerViewHolder holder = this.holder;
        FollowerAdapter followerAdapter = this.adapter;
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The menu is anchored to optionsIcon in the holder's binding and is built anew on every
        // click, so its labels reflect the follow flag at click time.
        PopupMenu popupMenu = new PopupMenu(holder.itemView.getContext(), holder.binding.optionsIcon, 8388613);
        popupMenu.getMenu().add(R.string.message);
        // Only a flag equal to 1 shows unFollow; 0 or any other value shows follow.
        if (followerAdapter.followers.get(position).getUserIsFollow() == 1) {
            popupMenu.getMenu().add(R.string.unFollow);
        } else {
            popupMenu.getMenu().add(R.string.follow);
        }
        popupMenu.getMenu().add(R.string.report);
        popupMenu.setOnMenuItemClickListener(new FollowerMenuItemClickListener(followerAdapter, holder));
        popupMenu.show();
    }
}
