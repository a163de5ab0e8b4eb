/*
 * Removes one tagged user from a post being composed, keeping the chip group, the view model's
 * tagged-user list and the activity's tag display in step with one another.
 */
package addpost.media;

import android.view.View;

import com.dratevan.ui.screen.addPost.AddPostActivity;

import app.viewmodel.AddPostViewModel;

import app.databinding.HomeScreenBinding;

public final class TaggedUserRemoveListener implements View.OnClickListener {
    public final AddPostActivity activity;
    public final int position;

    public TaggedUserRemoveListener(AddPostActivity addPostActivity, int position) {
        this.activity = addPostActivity;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddPostActivity activity = this.activity;
        int position = this.position;
        // Drop the tapped tag view and its user, then refresh the tags
        HomeScreenBinding binding = activity.binding;
        // The tapped view is the chip itself, so it is removed directly instead of being looked up
        // by position.
        binding.chipGroup.removeView(view);
        AddPostViewModel viewModel = activity.viewModel;
        viewModel.getPost().getTaggedUsers().remove(position);
        activity.refreshTaggedUsers();
    }
}
