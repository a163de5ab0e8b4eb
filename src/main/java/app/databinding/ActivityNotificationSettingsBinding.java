/*
 * Holds the notification settings views: an inner layout, the comment and like switches, and an
 * included toolbar. inflate builds the layout and passes its root to bind. bind finds the views in
 * that order and returns the binding, or throws naming the first missing id. The two switches
 * correspond to the two settings PreferenceStore.isNotificationEnabled reads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * Views of activity_notification_settings; layout is the root.
 */
@SuppressWarnings("unchecked") public final class ActivityNotificationSettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by findViewById, which also tests the view it is called on, so this may be the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Matches commentNotificationSetting in PreferenceStore; under its rule, pushes stay on while
   * this switch or swLikePosts is on.
   */
  @NonNull
  public final SwitchCompat swComment;

  /**
   * Matches likeNotificationSetting in PreferenceStore; turning off both this and swComment is the
   * only way isNotificationEnabled returns false.
   */
  @NonNull
  public final SwitchCompat swLikePosts;

  @NonNull
  public final ToolbarBinding tbNotificationSettings;

  public ActivityNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull SwitchCompat swComment,
      @NonNull SwitchCompat swLikePosts, @NonNull ToolbarBinding tbNotificationSettings) {
    this.rootView = rootView;
    this.layout = layout;
    this.swComment = swComment;
    this.swLikePosts = swLikePosts;
    this.tbNotificationSettings = tbNotificationSettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; bind does every lookup, so inflate adds nothing but the layout
    // id.
    View root = inflater.inflate(R.layout.activity_notification_settings, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated activity_notification_settings; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written, so a layout missing both layout and swComment reports
      // layout.
      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.swComment;
      SwitchCompat swComment = (SwitchCompat) rootView.findViewById(id);
      if (swComment == null) {
        break missingId;
      }

      id = R.id.swLikePosts;
      SwitchCompat swLikePosts = (SwitchCompat) rootView.findViewById(id);
      if (swLikePosts == null) {
        break missingId;
      }

      id = R.id.tbNotificationSettings;
      View tbNotificationSettingsView = rootView.findViewById(id);
      if (tbNotificationSettingsView == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ToolbarBinding.bind never gets null from here.
      ToolbarBinding tbNotificationSettings = ToolbarBinding.bind(tbNotificationSettingsView);

      // The root is cast to ConstraintLayout; another root type fails here with
      // ClassCastException.
      return new ActivityNotificationSettingsBinding((ConstraintLayout) rootView, layout,
          swComment, swLikePosts, tbNotificationSettings);
    }
    // id is the lookup that broke out of the block, turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
