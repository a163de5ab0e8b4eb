/*
 * Shows a popup menu for a row of the following list, anchored to the row's options icon. The
 * items are message, then unFollow or follow chosen from the followed user's flag, then report.
 * The chosen item goes to a FollowingMenuItemListener created with this adapter and holder.
 */
package app.feed.adapter;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;

public final class ReplyMoreMenuClickListener implements View.OnClickListener {
    public final FollowingAdapter.FollowingViewHolder holder;

    public final FollowingAdapter adapter;

    public ReplyMoreMenuClickListener(FollowingAdapter.FollowingViewHolder followingViewHolder, FollowingAdapter followingAdapter) {
        this.holder = followingViewHolder;
        this.adapter = followingAdapter;
    }

    @Override
    public final void onClick(View view) {
        FollowingAdapter.FollowingViewHolder holder = this.holder;
        FollowingAdapter followingAdapter = this.adapter;
        int position = holder.getBindingAdapterPosition();
        // An unbound holder has no item to read the follow flag from, so no menu is built.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(holder.itemView.getContext(), holder.binding.optionsIcon, 8388613);
        popupMenu.getMenu().add(R.string.message);
        // Only a flag of exactly 1 gives unFollow; 0 or any other value gives follow.
        if (followingAdapter.followings.get(position).getUserIsFollow() == 1) {
            popupMenu.getMenu().add(R.string.unFollow);
        } else {
            popupMenu.getMenu().add(R.string.follow);
        }
        popupMenu.getMenu().add(R.string.report);
        popupMenu.setOnMenuItemClickListener(new FollowingMenuItemListener(followingAdapter, holder));
        popupMenu.show();
    }
}
