package app.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
   * The rootView field is filled from rootLayout, not from the first parameter, which is not kept.
   * The progressBar field comes from fragmentProgressBar.
   */
  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNav,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar fragmentProgressBar,
      @NonNull ConstraintLayout rootLayout) {
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = fragmentProgressBar;
    this.rootView = rootLayout;
  }
}
