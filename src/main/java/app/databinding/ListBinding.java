package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

@SuppressWarnings("unchecked") public final class ListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * A nested binding, so the empty-state text is reached through it.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout secondRefresh;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * secondRefresh is a separate field from rootView. Both are SwipeRefreshLayout and may be
   * different views.
   */
  public ListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull EmptyViewBinding emptyView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondRefresh, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.secondRefresh = secondRefresh;
    this.toolbar = toolbar;
  }
}
