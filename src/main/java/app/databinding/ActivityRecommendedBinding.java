/*
 * Inflates the tag-people screen and wraps its root, back button, search field, empty-state
 * include and list of followed users. All lookups are inside inflate and there is no bind, so the
 * binding always comes with a freshly built layout. Views are checked in a fixed order, and the
 * first one missing is named in the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;

/**
 * The tag-people screen: back button, search field, the followed users and the empty-state text.
 */
@SuppressWarnings("unchecked") public final class ActivityRecommendedBinding {
  /**
   * The root; getRoot returns it, and it is the view the screen shows.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivBack;

  /**
   * Wraps the included empty-state layout; showing or hiding it is done through its binding's
   * root.
   */
  @NonNull
  public final EmptyViewBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvFollowerList;

  public ActivityRecommendedBinding(@NonNull ConstraintLayout container,
      @NonNull EditText edtSearch, @NonNull ImageView ivBack,
      @NonNull EmptyViewBinding layoutEmpty, @NonNull RecyclerView rvFollowerList) {
    this.container = container;
    this.edtSearch = edtSearch;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.rvFollowerList = rvFollowerList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return container;
  }

  @NonNull
  public static ActivityRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller must attach the root, typically by passing getRoot to
    // setContentView.
    View rootView = inflater.inflate(R.layout.activity_recommended, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edtSearch;
      EditText edtSearch = (EditText) rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Named binding_layoutEmpty so it does not clash with the View local above; the binding, not
      // the raw view, goes into the constructor.
      EmptyViewBinding binding_layoutEmpty = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.rvFollowerList;
      RecyclerView rvFollowerList = (RecyclerView) rootView.findViewById(id);
      if (rvFollowerList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a layout with another top view fails
      // here.
      return new ActivityRecommendedBinding((ConstraintLayout) rootView, edtSearch, ivBack,
          binding_layoutEmpty, rvFollowerList);
    }
    // Reached only through a break; id holds whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
