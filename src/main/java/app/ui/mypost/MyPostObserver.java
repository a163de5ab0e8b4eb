/*
 * Puts each observed post list into the my-posts adapter and redraws it. It then tells the
 * activity whether the list has no items.
 */
package app.ui.mypost;

import com.dratevan.ui.screen.myPost.MyPostActivity;

import androidx.lifecycle.Observer;

import app.feed.adapter.PostsAdapter;

import java.util.ArrayList;

public final class MyPostObserver implements Observer {
    public final MyPostActivity activity;

    public MyPostObserver(MyPostActivity myPostActivity) {
        this.activity = myPostActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MyPostActivity myPostActivity = this.activity;
        ArrayList arrayList = (ArrayList) obj;
        PostsAdapter postsAdapter = myPostActivity.postAdapter;
        // Without an adapter the new list is not shown, but the empty state still follows the
        // list's size.
        if (postsAdapter != null) {
            postsAdapter.posts = arrayList;
            postsAdapter.notifyDataSetChanged();
        }
        myPostActivity.showEmptyState(arrayList.size() == 0);
    }
}
