/*
 * Updates the following list when its LiveData emits. The value is cast to ArrayList, replaces the
 * adapter's followings, and the adapter is redrawn. Only then does the fragment toggle its empty
 * state.
 */
package app.profile.listeners;

import androidx.lifecycle.Observer;

import app.feed.adapter.FollowingAdapter;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReportDialogFollowingObserver implements Observer {
    public final FollowingFragment owner;

    public ReportDialogFollowingObserver(FollowingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // the log text is built but not printed
        Intrinsics.stringPlus("FollowingList : ", new Gson().toJson(arrayList));
        FollowingAdapter followingAdapter = this.owner.adapter;
        followingAdapter.followings = arrayList;
        followingAdapter.notifyDataSetChanged();
        // An empty list still reaches the adapter before the empty state turns on.
        this.owner.showEmptyState(arrayList.isEmpty());
    }
}
