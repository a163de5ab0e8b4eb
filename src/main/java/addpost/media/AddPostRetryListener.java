/*
 * Click listener that forwards any tap on its view to the add-post activity's tag-people handler;
 * the tapped view itself is not used.
 */
package addpost.media;

import android.view.View;

import com.dratevan.ui.screen.addPost.AddPostActivity;

public final class AddPostRetryListener implements View.OnClickListener {
    public final AddPostActivity activity;

    public AddPostRetryListener(AddPostActivity addPostActivity) {
        this.activity = addPostActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onTagPeopleClick();
    }
}
