/*
 * Gives typed access to the views of fragment_recommended for a layout that is already inflated,
 * since only bind is offered. bind looks up four children by id in order, binds the empty-state
 * child through EmptyViewBinding, and throws with the name of the first id it cannot find; getRoot
 * and both root fields then return the one ConstraintLayout that was passed in.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dratevan.R;

/**
 * Binding for fragment_recommended (the Recommended tab). rootLayout is the root itself.
 */
public final class FragmentRecommendedBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clRecommended;

  /**
   * A nested binding built from the view under R.id.layoutEmpty rather than a View.
   */
  @NonNull
  public final EmptyViewBinding layoutEmpty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecommended;

  public FragmentRecommendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecommended, @NonNull EmptyViewBinding layoutEmpty,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvRecommended) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.clRecommended = clRecommended;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
    this.rvRecommended = rvRecommended;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: if clRecommended and layoutEmpty are found but
    // refreshLayout is not, the message names refreshLayout and rvRecommended is never searched.
    int id;
    missingId: {
      id = R.id.clRecommended;
      ConstraintLayout clRecommended = (ConstraintLayout) rootView.findViewById(id);
      if (clRecommended == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      EmptyViewBinding binding_layoutEmpty = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvRecommended;
      RecyclerView rvRecommended = (RecyclerView) rootView.findViewById(id);
      if (rvRecommended == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given a ConstraintLayout.
      return new FragmentRecommendedBinding((ConstraintLayout) rootView, clRecommended,
          binding_layoutEmpty, refreshLayout, rvRecommended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
