/*
 * Binds the shared toolbar layout embedded in other screens and keeps its back button and title.
 * bind requires the app bar, back button, toolbar and title to exist, checked in that order, and
 * throws naming the first one it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dratevan.R;

@SuppressWarnings("unchecked") public final class ToolbarBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView ivBack, @NonNull Toolbar toolbar, @NonNull TextView tvToolBarTitle) {
    this.backButton = ivBack;
    this.titleText = tvToolBarTitle;
  }

  /**
   * The screen bindings above call this on their included toolbar view; the passed view must be a
   * ConstraintLayout, or the cast at the end throws.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarHome;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolBarHome;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The title id is tvToolBarLogin; it is kept as titleText.
      id = R.id.tvToolBarLogin;
      TextView tvToolBarTitle = (TextView) rootView.findViewById(id);
      if (tvToolBarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((ConstraintLayout) rootView, appbar, ivBack, toolbar,
          tvToolBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
