/*
 * Reacts to a new follow-suggestion list from LiveData. The value is cast to ArrayList and its
 * emptiness toggles the owning fragment's empty state. The list then replaces the adapter's users
 * and the adapter is redrawn.
 */
package app.profile.listeners;

import androidx.lifecycle.Observer;

import app.feed.adapter.FollowSuggestionAdapter;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FollowerSuggestionObserver implements Observer {
    public final RecommendedFragment owner;

    public FollowerSuggestionObserver(RecommendedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // the log text is built but not printed
        Intrinsics.stringPlus("followerSuggetionList : ", new Gson().toJson(arrayList));
        // An empty list turns the empty state on, and the adapter still receives that list.
        this.owner.showEmptyState(arrayList.isEmpty());
        FollowSuggestionAdapter followSuggestionAdapter = this.owner.adapter;
        followSuggestionAdapter.users = arrayList;
        followSuggestionAdapter.notifyDataSetChanged();
    }
}
