/*
 * Binds the home screen's bottom navigation, fragment container and fragment progress bar from an
 * already inflated content layout. bind checks the three views in that order and throws naming the
 * first one it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dratevan.R;

@SuppressWarnings("unchecked") public final class MainBinding {
  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * rootView is set from rootLayout; bind passes the same view for both arguments, so the field is
   * the layout that was searched.
   */
  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNav,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar fragmentProgressBar,
      @NonNull ConstraintLayout rootLayout) {
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = fragmentProgressBar;
    this.rootView = rootLayout;
  }

  /**
   * Searches the home screen's content layout (clMain), which is both the root passed first and the
   * rootLayout kept as rootView.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNav;
      // Searched within rootView and its descendants, so the navigation bar must sit inside the
      // passed layout.
      BottomNavigationView bottomNav = (BottomNavigationView) rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentProgressBar;
      ProgressBar fragmentProgressBar = (ProgressBar) rootView.findViewById(id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout; the cast is made twice on the same object.
      return new MainBinding((ConstraintLayout) rootView, bottomNav, fragmentContainer,
          fragmentProgressBar, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
