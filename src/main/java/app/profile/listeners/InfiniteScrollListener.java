/*
 * Loads the next page of a profile feed when the scroll view reaches its end, reading the
 * activity's binding, view model and loading flag on every scroll change.
 */
package app.profile.listeners;

import android.view.ViewTreeObserver;

import app.databinding.ScrollFeedBinding;
import app.viewmodel.OtherUserProfileViewModel;
import com.dratevan.ui.screen.profile.OtherUserProfileActivity;

public final class InfiniteScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public InfiniteScrollListener(OtherUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        ScrollFeedBinding binding = this.activity.binding;
        // Distance left between the end of the content and the bottom of the visible area
        int bottom = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1).getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY());
        // Only an exact zero triggers a load: for example, a last child bottom of 3000, height
        // 1200 and scrollY 1800 gives 0. The hasMorePosts and loadingMore checks stop repeated
        // callbacks at the end from starting a second load.
        if (bottom == 0) {
            OtherUserProfileViewModel vm = this.activity.viewModel;
            if (vm.hasMorePosts && !this.activity.loadingMore) {
                this.activity.loadPosts(false);
            }
        }
    }

    public final OtherUserProfileActivity activity;
}
