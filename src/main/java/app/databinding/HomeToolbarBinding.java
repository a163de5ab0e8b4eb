/*
 * Binds the home toolbar's child views from a layout that is already inflated; there is no inflate
 * method. bind looks up three ImageViews and a plain View by id, and the constructor stores them
 * under field names that differ from the ids.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * The home screen's toolbar: the drawer button, search, the notification bell and its badge.
 */
public final class HomeToolbarBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView notificationButton;

  /**
   * Typed as a plain View, so any view under R.id.notificationBadge is accepted.
   */
  @NonNull
  public final View notificationBadge;

  /**
   * Parameters follow the layout ids, fields do not: ivDrawer goes to drawerButton, ivSearch to
   * searchButton and ivNotification to notificationButton.
   */
  public HomeToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDrawer,
      @NonNull ImageView ivSearch, @NonNull ImageView ivNotification,
      @NonNull View notificationBadge) {
    this.rootView = rootView;
    this.drawerButton = ivDrawer;
    this.searchButton = ivSearch;
    this.notificationButton = ivNotification;
    this.notificationBadge = notificationBadge;
  }

  /**
   * Searches the toolbar layout that is already inflated; the root must be a ConstraintLayout.
   */
  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // If ivDrawer and ivSearch are found but ivNotification is absent, id still holds
    // R.id.ivNotification when the block is left, so that name goes into the message.
    int id;
    missingId: {
      id = R.id.ivDrawer;
      ImageView ivDrawer = (ImageView) rootView.findViewById(id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = (ImageView) rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.notificationBadge;
      View notificationBadge = rootView.findViewById(id);
      if (notificationBadge == null) {
        break missingId;
      }

      return new HomeToolbarBinding((ConstraintLayout) rootView, ivDrawer, ivSearch,
          ivNotification, notificationBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
