/*
 * Refreshes the following screen when its LiveData emits. The title shows the count, and an empty
 * list shows the no-user message. The list then replaces the adapter's followings and the adapter
 * is redrawn.
 */
package app.profile.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.FollowingActivity;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FollowingListObserver implements Observer {

    public final FollowingActivity activity;

    public FollowingListObserver(FollowingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object o) {

        ArrayList followingList = (ArrayList) o;
        // the log text is built but not printed
        Intrinsics.stringPlus("FollowingList : ", new Gson().toJson(followingList));
        // The count is prepended as plain text, so 3 entries give "3 " followed by the following
        // string, with no plural handling.
        activity.titleView.setText(followingList.size()+" "+activity.getResources().getString(R.string.following));
        if(followingList.isEmpty()){
            activity.binding.emptyState.emptyText.setVisibility(View.VISIBLE);
            activity.binding.emptyState.emptyText.setText(activity.getString(R.string.No_user_exists));
            // Only the empty branch stops the refresh spinner here.
            activity.binding.swipeRefresh.setRefreshing(false);
        }
        else
            activity.binding.emptyState.emptyText.setVisibility(View.GONE);
        activity.adapter.followings = followingList;
        activity.adapter.notifyDataSetChanged();
    }
}
