/*
 * Observer that pushes each new blocked-user list into the activity's adapter and switches the
 * screen between the list card and an empty-state message.
 */
package app.settings.listeners;

import com.dratevan.R;
import com.dratevan.ui.screen.settings.BlockedMembersActivity;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import app.databinding.SwipeListBinding;
import app.feed.adapter.BlockedUsersAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BlockedListObserver implements Observer {
    public BlockedListObserver(BlockedMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        BlockedMembersActivity activity = this.activity;
        // The value must be a non-null ArrayList: any other type fails the cast, and null fails at
        // the size check below.
        ArrayList it = (ArrayList) value;
        BlockedUsersAdapter adapter = activity.adapter;
        adapter.users = it;
        adapter.notifyDataSetChanged();
        // For an empty list the message is shown (0 is View.VISIBLE), the card is hidden (8 is
        // View.GONE) and the pull-to-refresh spinner is stopped.
        if (it.size() == 0) {
            SwipeListBinding binding = activity.binding;
            binding.emptyView.emptyText.setVisibility(0);
            SwipeListBinding binding2 = activity.binding;
            binding2.card.setVisibility(8);
            SwipeListBinding binding3 = activity.binding;
            binding3.emptyView.emptyText.setText(activity.getString(R.string.No_user_exists));
            SwipeListBinding binding4 = activity.binding;
            binding4.refreshLayout.setRefreshing(false);
        } else {
            // A non-empty list reverses both visibilities; the refresh spinner is not touched in
            // this branch.
            SwipeListBinding binding5 = activity.binding;
            binding5.card.setVisibility(0);
            SwipeListBinding binding6 = activity.binding;
            binding6.emptyView.emptyText.setVisibility(8);
        }
        Intrinsics.stringPlus("blockList : ", new Gson().toJson(it));
    }

    public final BlockedMembersActivity activity;
}
