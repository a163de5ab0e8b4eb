/*
 * Forwards every click to the add-post activity's tag-people handler and ignores the clicked view,
 * so one instance can serve several views.
 */
package addpost.media;

import android.view.View;

import com.dratevan.ui.screen.addPost.AddPostActivity;

public final class AddPostSubmitListener implements View.OnClickListener {
    public final AddPostActivity activity;

    public AddPostSubmitListener(AddPostActivity addPostActivity) {
        this.activity = addPostActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onTagPeopleClick();
    }
}
