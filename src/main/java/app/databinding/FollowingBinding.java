/*
 * Holds the following list screen's views: its refresh root, inner layout, empty-state include,
 * list and toolbar. The class has no inflate or bind, so the activity finds each view and passes
 * it to the constructor, and every field is the exact object given.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of activity_following. FollowingActivity looks them up itself and builds this with the
 * constructor; the root SwipeRefreshLayout is passed again as swipeRefresh.
 */
public final class FollowingBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clFollowing;

  /**
   * A binding for the included empty-state layout; its root is what the screen shows when the list
   * has nothing.
   */
  @NonNull
  public final EmptyViewBinding emptyState;

  @NonNull
  public final RecyclerView rvFollowingList;

  /**
   * The same object as rootView, so setRefreshing through either field controls the one spinner.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolbarBinding toolbar;

  public FollowingBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clFollowing, @NonNull EmptyViewBinding emptyState,
      @NonNull RecyclerView rvFollowingList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clFollowing = clFollowing;
    this.emptyState = emptyState;
    this.rvFollowingList = rvFollowingList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Returns the refresh layout, so the root of this screen is a SwipeRefreshLayout and not a
   * ConstraintLayout.
   */
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

}
