/*
 * Gives typed access to the views of one item_settings row. inflate builds the row from the
 * layout, attaches it to the parent only when asked, and passes it to bind. bind finds each
 * required child by id and returns a binding only when every lookup succeeds. If any lookup
 * returns null, bind throws with that id's resource name instead. The constructor just stores the
 * views bind found, and getRoot returns the outer layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * Views of item_settings, one settings row; clSetting is the root.
 */
@SuppressWarnings("unchecked") public final class ItemSettingsBinding {
  /**
   * Set from the view handed to bind, cast to ConstraintLayout. That view must be one, or bind
   * ends in a ClassCastException after all lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvSettingOptions;

  @NonNull
  public final View viewLine;

  public ItemSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSetting, @NonNull ImageView ivSettings,
      @NonNull TextView tvSettingOptions, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clSetting = clSetting;
    this.ivSettings = ivSettings;
    this.tvSettingOptions = tvSettingOptions;
    this.viewLine = viewLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in an inflated item_settings; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clSetting;
      ConstraintLayout clSetting = (ConstraintLayout) rootView.findViewById(id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = (ImageView) rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvSettingOptions;
      TextView tvSettingOptions = (TextView) rootView.findViewById(id);
      if (tvSettingOptions == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemSettingsBinding((ConstraintLayout) rootView, clSetting, ivSettings,
          tvSettingOptions, viewLine);
    }
    // Reached only through a break, so id holds the last id tried, which is the one that was
    // missing. getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
