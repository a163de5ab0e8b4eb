/*
 * Keeps the tabs screen's root, tab strip, included toolbar and pager as final fields. It has no
 * inflate or bind, so nothing is looked up here: each field is exactly the view the caller passed
 * to the constructor.
 */
package app.core.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import app.databinding.ToolbarBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_following_and_suggetion (the Following / Recommended tabs screen).
 * FollowingAndSuggetionActivity looks them up itself and builds this with the constructor.
 */
public final class NetworkHelper {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  public NetworkHelper(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFollowing,
      @NonNull FrameLayout fmContainer, @NonNull TabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * The first constructor argument, returned as is; whatever the caller passed as root is what
   * this hands back.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
