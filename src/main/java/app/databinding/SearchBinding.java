/*
 * Holds the views of a search list screen: search input and icon, back and filter buttons, two
 * progress bars, the result list, several text views and a divider. Callers locate the views and
 * pass them to the constructor in its parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unchecked") public final class SearchBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar pagingProgress;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View divider;

  /**
   * Maps layout names to field names: addButton becomes filterButton, progress becomes loadingBar,
   * progressBar becomes pagingProgress and tvJobsFound becomes countText, so the two progress bars
   * must not be swapped when calling.
   */
  public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull EditText searchInput, @NonNull ImageView searchIcon, @NonNull ImageView backButton,
      @NonNull ImageView addButton, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolBar, @NonNull TextView tvJobsFound,
      @NonNull TextView tvEmpty, @NonNull View view) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.backButton = backButton;
    this.filterButton = addButton;
    this.loadingBar = progress;
    this.pagingProgress = progressBar;
    this.resultList = recyclerView;
    this.titleText = tvToolBar;
    this.countText = tvJobsFound;
    this.emptyText = tvEmpty;
    this.divider = view;
  }
}
