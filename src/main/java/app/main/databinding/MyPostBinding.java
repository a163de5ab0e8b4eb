/*
 * Gives typed access to the views of the my-posts layout. bind looks up each required child by id
 * under a given root, wraps the two included layouts in their own bindings, and builds the
 * instance, throwing if any of them is missing. The constructor only stores the references, and
 * getRoot returns the root ConstraintLayout.
 */
package app.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.databinding.EmptyViewBinding;
import app.databinding.ToolbarBinding;
import com.dratevan.R;

/**
 * Binding for fragment_my_post, the my-posts screen. rootLayout is the root itself.
 */
public final class MyPostBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the same rootView argument, so the two fields always refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cvMyPosts;

  @NonNull
  public final EmptyViewBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvMyPosts;

  @NonNull
  public final SwipeRefreshLayout srlMyPosts;

  @NonNull
  public final ToolbarBinding tbPost;

  /**
   * Stores the references without checks; the included layouts arrive already wrapped in their own
   * bindings.
   */
  public MyPostBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvMyPosts,
      @NonNull EmptyViewBinding layoutEmpty, @NonNull RecyclerView rvMyPosts,
      @NonNull SwipeRefreshLayout srlMyPosts, @NonNull ToolbarBinding tbPost) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.cvMyPosts = cvMyPosts;
    this.layoutEmpty = layoutEmpty;
    this.rvMyPosts = rvMyPosts;
    this.srlMyPosts = srlMyPosts;
    this.tbPost = tbPost;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup first records its id in id; a missing view breaks out of the labelled block,
   * skipping the return. Example: with no rvMyPosts, id still holds R.id.rvMyPosts when the throw
   * is reached.
   */
  @NonNull
  public static MyPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvMyPosts;
      CardView cvMyPosts = (CardView) rootView.findViewById(id);
      if (cvMyPosts == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Included layouts are found by the include's id, then bound through their own bind method,
      // which can throw for their own missing views.
      EmptyViewBinding binding_layoutEmpty = EmptyViewBinding.bind(layoutEmpty);

      id = R.id.rvMyPosts;
      RecyclerView rvMyPosts = (RecyclerView) rootView.findViewById(id);
      if (rvMyPosts == null) {
        break missingId;
      }

      id = R.id.srlMyPosts;
      SwipeRefreshLayout srlMyPosts = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlMyPosts == null) {
        break missingId;
      }

      id = R.id.tbPost;
      View tbPost = rootView.findViewById(id);
      if (tbPost == null) {
        break missingId;
      }
      ToolbarBinding binding_tbPost = ToolbarBinding.bind(tbPost);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new MyPostBinding((ConstraintLayout) rootView, cvMyPosts, binding_layoutEmpty,
          rvMyPosts, srlMyPosts, binding_tbPost);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
