/*
 * Feeds each observed post list into the profile screen's post adapter and redraws it. It then
 * tells the activity whether the list has no items.
 */
package app.profile.listeners;

import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

import app.feed.adapter.PostAdapter;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class ProfileCommentsObserver implements Observer {
    public final OtherUserProfileActivity activity;

    public ProfileCommentsObserver(OtherUserProfileActivity otherUserProfileActivity) {
        this.activity = otherUserProfileActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        OtherUserProfileActivity otherUserProfileActivity = this.activity;
        ArrayList arrayList = (ArrayList) obj;
        // A null value is ignored, leaving the adapter and the empty state as they were. A missing
        // adapter still lets the empty state update.
        if (arrayList != null) {
            PostAdapter postAdapter = otherUserProfileActivity.postAdapter;
            if (postAdapter != null) {
                postAdapter.posts = arrayList;
                postAdapter.notifyDataSetChanged();
            }
            otherUserProfileActivity.showEmptyState(arrayList.size() == 0);
        }
    }
}
