/*
 * Holds the search screen's views so the activity reads them as fields. inflate builds the layout
 * and passes its root to bind, which looks up ten views in a fixed order: the suggestion card, the
 * empty-state include, the back button, both progress bars, both lists, the search field, the
 * refresh layout and the result header. It returns the binding only if every one is found;
 * otherwise it throws naming the first missing id. Two progress bars and two lists sit side by
 * side, so each field must be matched to its role before use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratevan.R;

/**
 * The search screen: the search field, the suggestion list in its card, the result header, the
 * result list with its pull-to-refresh and paging bar, and the empty-state text.
 */
@SuppressWarnings("unchecked") public final class ActivitySearchPostBinding {
  /**
   * The root, returned by getRoot and passed first to the constructor.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Hiding the card hides the suggestion list inside it with it, so it can take the list off
   * screen in one call.
   */
  @NonNull
  public final CardView cvSuggestion;

  /**
   * A binding for the included empty-state layout, not a view; its root is what gets shown or
   * hidden.
   */
  @NonNull
  public final EmptyViewBinding emptyPost;

  @NonNull
  public final ImageView ivPDBack;

  /** Shown while suggestions load. */
  @NonNull
  public final ProgressBar loadingIndicator;

  /** Shown below the result list while the next page loads. */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The result list, separate from rvSuggestion; the two need their own adapters and layout
   * managers.
   */
  @NonNull
  public final RecyclerView rvSearchPostList;

  @NonNull
  public final RecyclerView rvSuggestion;

  /**
   * A plain EditText, so its text is read with getText and followed with a TextWatcher.
   */
  @NonNull
  public final EditText searchView;

  /**
   * Its spinner keeps running until setRefreshing(false) is called, so every refresh path must end
   * with that call.
   */
  @NonNull
  public final SwipeRefreshLayout srlSearchPost;

  @NonNull
  public final TextView tvSearchMyPost;

  public ActivitySearchPostBinding(@NonNull ConstraintLayout contentLayout,
      @NonNull CardView cvSuggestion, @NonNull EmptyViewBinding emptyPost,
      @NonNull ImageView ivPDBack, @NonNull ProgressBar loadingIndicator,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSearchPostList,
      @NonNull RecyclerView rvSuggestion, @NonNull EditText searchView,
      @NonNull SwipeRefreshLayout srlSearchPost, @NonNull TextView tvSearchMyPost) {
    this.contentLayout = contentLayout;
    this.cvSuggestion = cvSuggestion;
    this.emptyPost = emptyPost;
    this.ivPDBack = ivPDBack;
    this.loadingIndicator = loadingIndicator;
    this.progressBar = progressBar;
    this.rvSearchPostList = rvSearchPostList;
    this.rvSuggestion = rvSuggestion;
    this.searchView = searchView;
    this.srlSearchPost = srlSearchPost;
    this.tvSearchMyPost = tvSearchMyPost;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return contentLayout;
  }

  @NonNull
  public static ActivitySearchPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation and binding in one expression; the root has no parent until the caller attaches
    // it.
    return bind(inflater.inflate(R.layout.activity_search_post, null, false));
  }

  @NonNull
  public static ActivitySearchPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order written, so when several views are absent only the first, such as
    // cvSuggestion, is reported.
    missingId: {
      id = R.id.cvSuggestion;
      CardView cvSuggestion = (CardView) rootView.findViewById(id);
      if (cvSuggestion == null) {
        break missingId;
      }

      id = R.id.emptyPost;
      View emptyPost = rootView.findViewById(id);
      if (emptyPost == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so EmptyViewBinding.bind never receives
      // null from here.
      EmptyViewBinding binding_emptyPost = EmptyViewBinding.bind(emptyPost);

      id = R.id.ivPDBack;
      ImageView ivPDBack = (ImageView) rootView.findViewById(id);
      if (ivPDBack == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = (ProgressBar) rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSearchPostList;
      RecyclerView rvSearchPostList = (RecyclerView) rootView.findViewById(id);
      if (rvSearchPostList == null) {
        break missingId;
      }

      id = R.id.rvSuggestion;
      RecyclerView rvSuggestion = (RecyclerView) rootView.findViewById(id);
      if (rvSuggestion == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = (EditText) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.srlSearchPost;
      SwipeRefreshLayout srlSearchPost = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlSearchPost == null) {
        break missingId;
      }

      id = R.id.tvSearchMyPost;
      TextView tvSearchMyPost = (TextView) rootView.findViewById(id);
      if (tvSearchMyPost == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another top view fails here with
      // ClassCastException, not the NullPointerException below.
      return new ActivitySearchPostBinding((ConstraintLayout) rootView, cvSuggestion,
          binding_emptyPost, ivPDBack, loadingIndicator, progressBar, rvSearchPostList,
          rvSuggestion, searchView, srlSearchPost, tvSearchMyPost);
    }
    // id is the lookup that triggered the break, turned into a package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
