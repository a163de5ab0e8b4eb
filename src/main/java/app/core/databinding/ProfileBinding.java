/*
 * Groups the profile tabs layout's root, content frame, tab strip, included toolbar and pager as
 * final fields, each set once by the constructor. There is no inflate or bind, so every field is
 * the very view the caller handed in and none is checked against a layout.
 */
package app.core.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.databinding.ToolbarBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_profile, the tabs of ProfileActivity. ProfileActivity builds it by hand.
 */
@SuppressWarnings("unchecked") public final class ProfileBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fmContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fmContainer,
      @NonNull TabLayout tabs, @NonNull ToolbarBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fmContainer = fmContainer;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
