/*
 * Inflates the followers list screen and binds its container, empty state, progress bar, list and
 * toolbar. The root SwipeRefreshLayout plays two roles, so the binding offers several names for
 * the same views. The nested empty-state and toolbar views are bound through EmptyViewBinding and
 * ToolbarBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.R;

@SuppressWarnings("unchecked") public final class ListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * The followers screen's names for mainContainer and secondRefresh.
   */
  @NonNull
  public final ConstraintLayout clFollowers;

  /**
   * When built by inflate, this is the same object as secondRefresh and rootView, so
   * pull-to-refresh set through any of the three names acts on one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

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
   * Copies mainContainer into two fields and secondRefresh into two, so each pair always refers to
   * one view.
   */
  public ListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull EmptyViewBinding emptyView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondRefresh, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.clFollowers = mainContainer;
    this.refreshLayout = secondRefresh;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.secondRefresh = secondRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_followers. Its root SwipeRefreshLayout is passed again as secondRefresh.
   */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the caller attaches the root returned by getRoot.
    View rootView = inflater.inflate(R.layout.activity_followers, null, false);
    int id;
    missingId: {
      id = R.id.clFollowers;
      ConstraintLayout clFollowers = (ConstraintLayout) rootView.findViewById(id);
      if (clFollowers == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // EmptyViewBinding.bind throws its own exception if tvEmpty is absent inside layoutEmpty.
      EmptyViewBinding emptyView = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFollowers;
      RecyclerView rvFollowers = (RecyclerView) rootView.findViewById(id);
      if (rvFollowers == null) {
        break missingId;
      }

      id = R.id.tbFollowers;
      View tbFollowers = rootView.findViewById(id);
      if (tbFollowers == null) {
        break missingId;
      }
      // Binds the toolbar's inner views in the same way, throwing from ToolbarBinding.bind if one
      // is absent.
      ToolbarBinding toolbar = ToolbarBinding.bind(tbFollowers);

      // The layout's root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;
      return new ListBinding(root, clFollowers, emptyView, progressBar, rvFollowers, root,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
