/*
 * Inflates the blocked members screen and binds its container, card, empty state, list and
 * toolbar. The root SwipeRefreshLayout is passed twice, so after inflate rootView, refreshLayout
 * and loadingRefresh name one view, and mainContainer and contentLayout name another. The empty
 * state and toolbar are bound through their own bindings, which throw for their own absent
 * children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.R;

@SuppressWarnings("unchecked") public final class SwipeListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * The blocked members screen's names for mainContainer and secondRefresh.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Set from the same secondRefresh argument as refreshLayout, so both always refer to one view.
   */
  @NonNull
  public final SwipeRefreshLayout loadingRefresh;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * categoryCard is stored as card; the remaining fields take their parameter names or the aliases
   * above.
   */
  public SwipeListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull CardView categoryCard,
      @NonNull EmptyViewBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondRefresh, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.contentLayout = mainContainer;
    this.loadingRefresh = secondRefresh;
    this.card = categoryCard;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = secondRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_blocked_members. Its root SwipeRefreshLayout is passed again as
   * secondRefresh.
   */
  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given; the caller attaches the root from getRoot.
    View rootView = inflater.inflate(R.layout.activity_blocked_members, null, false);
    int id;
    missingId: {
      id = R.id.clBlockedMembers;
      ConstraintLayout clBlockedMembers = (ConstraintLayout) rootView.findViewById(id);
      if (clBlockedMembers == null) {
        break missingId;
      }

      // The card is checked after the container, so an absent container is reported even if the
      // card is absent too.
      id = R.id.cvBlockedMembers;
      CardView cvBlockedMembers = (CardView) rootView.findViewById(id);
      if (cvBlockedMembers == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Throws from EmptyViewBinding.bind, naming tvEmpty, if the included empty view lacks its
      // text.
      EmptyViewBinding emptyView = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.rvBlockedMembers;
      RecyclerView rvBlockedMembers = (RecyclerView) rootView.findViewById(id);
      if (rvBlockedMembers == null) {
        break missingId;
      }

      id = R.id.tbBlockedMembers;
      View tbBlockedMembers = rootView.findViewById(id);
      if (tbBlockedMembers == null) {
        break missingId;
      }
      // Binds the toolbar's inner views; an absent one is named by ToolbarBinding.bind.
      ToolbarBinding toolbar = ToolbarBinding.bind(tbBlockedMembers);

      // The root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;
      return new SwipeListBinding(root, clBlockedMembers, cvBlockedMembers, emptyView,
          rvBlockedMembers, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
