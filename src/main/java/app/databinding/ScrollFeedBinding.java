/*
 * Holds the views of a pull-to-refresh feed laid out in a NestedScrollView: a SwipeRefreshLayout
 * root, layouts, a loading view, a progress bar, a Container from im.ene.toro and two included
 * bindings. All fields are set only by the constructor. It stores some arguments in more than one
 * field, under names that differ from its parameters.
 */
package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import im.ene.toro.widget.Container;

/**
 * A feed inside a NestedScrollView. The constructor's ProfileCardBinding is exposed as profileCard
 * and its ToolbarBinding as toolbar (and emptyState).
 */
public final class ScrollFeedBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final EmptyViewBinding loadingLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The profile screen's names for progressBar and the constructor's rootLayout.
     */
    @NonNull
    public final ProgressBar loadMoreProgress;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Container container;

    @NonNull
    public final SwipeRefreshLayout pullRefreshLayout;

    @NonNull
    public final ToolbarBinding emptyState;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final ProfileCardBinding profileCard;

    /**
     * Argument order differs from field order: the argument named toolbar is second and typed
     * ProfileCardBinding, and emptyState is last. contentLayout and rootLayout, both
     * ConstraintLayouts, are third and fourth, so swapping them raises no compile error.
     */
    public ScrollFeedBinding(@NonNull SwipeRefreshLayout refreshLayout,
        @NonNull ProfileCardBinding toolbar, @NonNull ConstraintLayout contentLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull EmptyViewBinding loadingLayout,
        @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
        @NonNull Container container, @NonNull SwipeRefreshLayout pullRefreshLayout,
        @NonNull ToolbarBinding emptyState) {
        // refreshLayout is what getRoot returns. pullRefreshLayout is a separate argument, so the
        // two match only if the caller passes the same object.
        this.refreshLayout = refreshLayout;
        this.toolbar = emptyState;
        this.profileCard = toolbar;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.loadMoreProgress = progressBar;
        this.container = container;
        this.pullRefreshLayout = pullRefreshLayout;
        this.emptyState = emptyState;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

}
