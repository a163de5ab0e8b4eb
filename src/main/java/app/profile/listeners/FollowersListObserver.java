/*
 * Updates the followers screen when its LiveData emits. The list sets the plural title and
 * replaces the adapter's followers, the adapter is redrawn, and the empty view is then shown or
 * hidden.
 */
package app.profile.listeners;

import androidx.lifecycle.Observer;

import com.dratevan.R;
import com.dratevan.ui.screen.profile.FollowersActivity;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FollowersListObserver implements Observer{

    public final FollowersActivity activity;

    public FollowersListObserver(FollowersActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object o) {

        ArrayList followerList = (ArrayList) o;
        // the log text is built but not printed
        Intrinsics.stringPlus("FollowerList111 : ", new Gson().toJson(followerList));
        // getQuantityString picks the plural form by size and also passes the size as the format
        // argument, so 1 follower selects the singular form with 1 inserted.
        activity.titleView.setText(activity.getResources().getQuantityString(R.plurals.follower_size,followerList.size(),followerList.size()));
        activity.adapter.followers = followerList;
        activity.adapter.notifyDataSetChanged();
        activity.setEmptyVisible(followerList.isEmpty());
    }
}
