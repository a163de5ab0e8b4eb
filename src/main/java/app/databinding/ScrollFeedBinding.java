package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import im.ene.toro.widget.Container;

/**
 * A feed inside a NestedScrollView. An included ProfileCardBinding is exposed as toolbar and a
 * ToolbarBinding as emptyState.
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

    @NonNull
    public final Container container;

    @NonNull
    public final SwipeRefreshLayout pullRefreshLayout;

    @NonNull
    public final ToolbarBinding emptyState;

    @NonNull
    public final ProfileCardBinding toolbar;

    /**
     * Two SwipeRefreshLayouts and two ConstraintLayouts are matched only by position. Swapping
     * same-typed arguments compiles without complaint.
     */
    public ScrollFeedBinding(@NonNull SwipeRefreshLayout refreshLayout,
        @NonNull ProfileCardBinding toolbar, @NonNull ConstraintLayout contentLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull EmptyViewBinding loadingLayout,
        @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
        @NonNull Container container, @NonNull SwipeRefreshLayout pullRefreshLayout,
        @NonNull ToolbarBinding emptyState) {
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.container = container;
        this.pullRefreshLayout = pullRefreshLayout;
        this.emptyState = emptyState;
    }

}
