package app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the list screen views. Both rootView and refreshLayout are SwipeRefreshLayout and may be
 * different views.
 */
@SuppressWarnings("unchecked") public final class SwipeListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * categoryCard is stored as card and secondRefresh as refreshLayout. Keep this mapping in mind
   * when changing the argument order.
   */
  public SwipeListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull CardView categoryCard,
      @NonNull EmptyViewBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondRefresh, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.card = categoryCard;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = secondRefresh;
    this.toolbar = toolbar;
  }
}
