package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.ene.toro.widget.Container;

public final class FeedScreenBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final EmptyViewBinding loadingLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Container container;

    @NonNull
    public final SwipeRefreshLayout pullRefreshLayout;

    /**
     * refreshLayout and pullRefreshLayout are both SwipeRefreshLayout, so passing them in swapped
     * order still compiles.
     */
    public FeedScreenBinding(@NonNull SwipeRefreshLayout refreshLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull FloatingActionButton fab,
        @NonNull TextPairBinding heightTextPair, @NonNull EmptyViewBinding loadingLayout,
        @NonNull ProgressBar progressBar, @NonNull Container container,
        @NonNull SwipeRefreshLayout pullRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.container = container;
        this.pullRefreshLayout = pullRefreshLayout;
    }

}
