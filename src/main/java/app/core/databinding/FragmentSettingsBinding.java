/*
 * Holds the views of the settings screen so callers reach them as fields instead of repeating
 * lookups. inflate creates the layout and hands its root to bind. bind finds the list and then the
 * included toolbar, in that order, and either returns a full binding or throws naming the first id
 * it could not find. The root is cast to ConstraintLayout without a check, so the layout's top
 * view must be of that type.
 */
package app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ToolbarBinding;
import com.dratevan.R;

/**
 * Views of fragment_settings, the settings list.
 */
@SuppressWarnings("unchecked") public final class FragmentSettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final ToolbarBinding tbSetting;

  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSettings, @NonNull ToolbarBinding tbSetting) {
    this.rootView = rootView;
    this.rvSettings = rvSettings;
    this.tbSetting = tbSetting;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives the root no layout params from a container; the caller
    // attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_settings, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated fragment_settings; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvSettings;
      RecyclerView rvSettings = (RecyclerView) rootView.findViewById(id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tbSetting;
      View tbSettingView = rootView.findViewById(id);
      if (tbSettingView == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its own binding searches for its inner views under
      // the view found here.
      ToolbarBinding tbSetting = ToolbarBinding.bind(tbSettingView);

      return new FragmentSettingsBinding((ConstraintLayout) rootView, rvSettings, tbSetting);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package-qualified name ending in, for example, id/rvSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
