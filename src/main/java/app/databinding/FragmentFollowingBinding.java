/*
 * Keeps typed references to the views of fragment_following. inflate builds the tree from the
 * layout and passes its root to bind, which finds the four required children by id in a fixed
 * order, wraps the empty-state child in an EmptyViewBinding, and only then calls the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dratevan.R;

/**
 * Binding for fragment_following (the Following tab). The root is a public field, as the
 * report dialog's submit listener reads it directly.
 */
public final class FragmentFollowingBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clFollowing;

  /**
   * A nested binding made from the view under R.id.layoutEmpty, not a View; reach that view's
   * children through it.
   */
  @NonNull
  public final EmptyViewBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvFollowingList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentFollowingBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clFollowing, @NonNull EmptyViewBinding layoutEmpty,
      @NonNull RecyclerView rvFollowingList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.clFollowing = clFollowing;
    this.layoutEmpty = layoutEmpty;
    this.rvFollowingList = rvFollowingList;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentFollowingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params while
    // still returning the new view itself; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowingBinding bind(@NonNull View rootView) {
    // A break leaves the block with id still set to the first missing view: if clFollowing is
    // found but layoutEmpty is not, the message names layoutEmpty and the last two views are never
    // searched.
    int id;
    missingId: {
      id = R.id.clFollowing;
      ConstraintLayout clFollowing = (ConstraintLayout) rootView.findViewById(id);
      if (clFollowing == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      EmptyViewBinding binding_layoutEmpty = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.rvFollowingList;
      RecyclerView rvFollowingList = (RecyclerView) rootView.findViewById(id);
      if (rvFollowingList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentFollowingBinding((ConstraintLayout) rootView, clFollowing,
          binding_layoutEmpty, rvFollowingList, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
