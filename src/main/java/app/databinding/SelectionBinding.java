/*
 * Gives typed access to the views of the selection screen: back icon, title, search field, nested
 * empty-view binding and the list. bind looks each one up by id in order and throws, naming the
 * first missing id. There is no inflate, so callers inflate the layout and pass its root to bind.
 * getRoot exposes the root, which is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;

/**
 * Binding for activity_selection: a title bar with a back button, a search field and the list.
 */
public final class SelectionBinding {
  /**
   * Private, unlike the other views, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final EmptyViewBinding emptyPost;

  @NonNull
  public final RecyclerView rvSelection;

  public SelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull EditText edtSearch, @NonNull EmptyViewBinding emptyPost,
      @NonNull RecyclerView rvSelection) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.edtSearch = edtSearch;
    this.emptyPost = emptyPost;
    this.rvSelection = rvSelection;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = (EditText) rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      // emptyPost is an included layout. Its root is found by id here, then EmptyViewBinding.bind
      // resolves the views inside it before rvSelection is looked up.
      id = R.id.emptyPost;
      View emptyPostView = rootView.findViewById(id);
      if (emptyPostView == null) {
        break missingId;
      }
      EmptyViewBinding emptyPost = EmptyViewBinding.bind(emptyPostView);

      id = R.id.rvSelection;
      RecyclerView rvSelection = (RecyclerView) rootView.findViewById(id);
      if (rvSelection == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeded. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new SelectionBinding((ConstraintLayout) rootView, ivBack, tvTitle, edtSearch,
          emptyPost, rvSelection);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
