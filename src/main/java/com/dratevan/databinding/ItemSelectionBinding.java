/*
 * Gives typed access to one selection row: a title, a dial code, a check mark and a divider line.
 * bind looks the four child views up by id in order and stops at the first one missing, reporting
 * its resource name in a NullPointerException; the root needs no lookup.
 */
package com.dratevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * Binding for item_selection, one row of the selection list. The root ConstraintLayout is the
 * clickable container.
 */
public final class ItemSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from it in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDialCode;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final View viewLine;

  public ItemSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvTitle, @NonNull TextView tvDialCode,
      @NonNull ImageView ivCheck, @NonNull View viewLine) {
    this.rootView = rootView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvDialCode = tvDialCode;
    this.ivCheck = ivCheck;
    this.viewLine = viewLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDialCode;
      TextView tvDialCode = (TextView) rootView.findViewById(id);
      if (tvDialCode == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The cast to View changes nothing, as findViewById already returns a View.
      View viewLine = (View) rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as container, so both fields point at the one
      // row.
      return new ItemSelectionBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView,
          tvTitle, tvDialCode, ivCheck, viewLine);
    }
    // Reached only by a break, when id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
