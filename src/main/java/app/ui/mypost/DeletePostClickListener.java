/*
 * Deletes one of the user's own posts after confirmation. The post's id comes from the list view
 * model at the captured position. The home view model's delete call receives a result handler
 * carrying that position and the dialog.
 */
package app.ui.mypost;

import android.app.Dialog;
import android.view.View;

import app.viewmodel.HomeViewModel;
import app.viewmodel.OtherUserProfileViewModel;

import com.dratevan.ui.screen.myPost.MyPostActivity;

public final class DeletePostClickListener implements View.OnClickListener {
    public final MyPostActivity activity;
    public final int position;
    public final Dialog dialog;

    public DeletePostClickListener(MyPostActivity myPostActivity, int i7, Dialog dialog2) {
        this.activity = myPostActivity;
        this.position = i7;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        MyPostActivity myPostActivity = this.activity;
        int position = this.position;
        Dialog dialog = this.dialog;
        HomeViewModel homeViewModel = myPostActivity.viewModel;
        OtherUserProfileViewModel profileViewModel = myPostActivity.postListViewModel;
        // The list must be loaded and the position in range when the click arrives, or this
        // throws. This listener does not dismiss the dialog itself.
        homeViewModel.deletePost(profileViewModel.posts.getValue().get(position).getId(),
                new DeletePostResultHandler(myPostActivity, position, dialog));
    }
}
