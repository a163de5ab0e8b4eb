/*
 * Holds direct references to the views of the notification list layout, so callers reach them
 * without repeated lookups. inflate builds the layout with no parent and hands the result to bind.
 * bind looks up each required view by id in a fixed order and wraps the two included layouts in
 * their own binding classes. It builds the holder only when all six views are found; a missing
 * view ends the search at that point with a NullPointerException.
 */
package com.dratevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.EmptyViewBinding;
import app.databinding.ToolbarBinding;
import com.dratevan.R;

/**
 * Views of activity_notification, the notification list.
 */
@SuppressWarnings("unchecked") public final class ActivityNotificationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EmptyViewBinding emptyState;

  @NonNull
  public final ProgressBar pbNotification;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final SwipeRefreshLayout srlNotification;

  @NonNull
  public final ToolbarBinding tbNotification;

  public ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EmptyViewBinding emptyState,
      @NonNull ProgressBar pbNotification, @NonNull RecyclerView rvNotification,
      @NonNull SwipeRefreshLayout srlNotification, @NonNull ToolbarBinding tbNotification) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyState = emptyState;
    this.pbNotification = pbNotification;
    this.rvNotification = rvNotification;
    this.srlNotification = srlNotification;
    this.tbNotification = tbNotification;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and its XML layout params are not resolved
    // against a container.
    View root = inflater.inflate(R.layout.activity_notification, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated activity_notification; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // An included layout is found as a plain View and then wrapped by its own binding class
      // rather than cast.
      View emptyStateView = rootView.findViewById(id);
      if (emptyStateView == null) {
        break missingId;
      }
      EmptyViewBinding emptyState = EmptyViewBinding.bind(emptyStateView);

      id = R.id.pbNotification;
      ProgressBar pbNotification = (ProgressBar) rootView.findViewById(id);
      if (pbNotification == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = (RecyclerView) rootView.findViewById(id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.srlNotification;
      SwipeRefreshLayout srlNotification = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlNotification == null) {
        break missingId;
      }

      id = R.id.tbNotification;
      View tbNotificationView = rootView.findViewById(id);
      if (tbNotificationView == null) {
        break missingId;
      }
      ToolbarBinding tbNotification = ToolbarBinding.bind(tbNotificationView);

      // The root is cast to ConstraintLayout without a check; a layout whose root is another type
      // fails here with a ClassCastException.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, contentLayout,
          emptyState, pbNotification, rvNotification, srlNotification, tbNotification);
    }
    // getResourceName gives the full name in package:id/entry form, so the message names the exact
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
