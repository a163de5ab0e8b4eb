/*
 * Inflates the home screen and wraps its drawer root, included toolbar, tab content and navigation
 * menu. Unlike most bindings here, the lookups sit inside inflate and there is no bind, so an
 * already inflated view cannot be wrapped. The views are checked in order (toolbar, then tab
 * content, then navigation view), and the first missing one is named in the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.dratevan.R;

/**
 * Binding for activity_home: the drawer (also the root), its navigation menu, the toolbar and the
 * tab content (MainBinding).
 */
public final class ActivityHomeBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HomeToolbarBinding toolbarLayout;

  @NonNull
  public final MainBinding main;

  @NonNull
  public final NavigationView navigationView;

  public ActivityHomeBinding(@NonNull DrawerLayout drawerLayout,
      @NonNull HomeToolbarBinding toolbarLayout, @NonNull MainBinding main,
      @NonNull NavigationView navigationView) {
    this.drawerLayout = drawerLayout;
    this.toolbarLayout = toolbarLayout;
    this.main = main;
    this.navigationView = navigationView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return drawerLayout;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the drawer root is not attached until the caller sets it as content.
    View rootView = inflater.inflate(R.layout.activity_home, null, false);
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      HomeToolbarBinding toolbarLayout = HomeToolbarBinding.bind(toolbarView);

      // The tab content is found under the id clMain and wrapped by MainBinding.bind, so the field
      // name main differs from the layout id.
      id = R.id.clMain;
      View mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }
      MainBinding main = MainBinding.bind(mainView);

      id = R.id.navigationView;
      NavigationView navigationView = (NavigationView) rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      // The root is cast to DrawerLayout here, so the layout's top view must be a drawer.
      return new ActivityHomeBinding((DrawerLayout) rootView, toolbarLayout, main,
          navigationView);
    }
    // Reached only through a break; id holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
