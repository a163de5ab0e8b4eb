/*
 * Gives typed access to the views of the change-password form. Unlike the row bindings it has no
 * inflate and no getRoot: callers inflate the layout themselves, pass its root to bind, and read
 * the views and the root field directly. bind resolves all eight children by id in a fixed order
 * and throws, naming the first one it cannot find. So bind never returns a binding with a null
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of layout_change_password, the change-password form.
 */
@SuppressWarnings("unchecked") public final class LayoutChangePasswordBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout. It is exposed only through this field,
   * as there is no getRoot accessor.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final ConstraintLayout clChangePassword;

  @NonNull
  public final ProgressBar cpProgressBar;

  /**
   * The only EditText held here. The new and confirm password fields are reached through
   * tilNewPassword and tilConfirmPassword, whose getEditText gives the inner field.
   */
  @NonNull
  public final EditText edtCurrentPassword;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilCurrentPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextView tvCurrentPassword;

  /**
   * Parameters run in alphabetical order of the view ids. Three TextInputLayouts sit side by side,
   * so swapping two of them still compiles but binds the wrong fields.
   */
  public LayoutChangePasswordBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnChangePassword, @NonNull ConstraintLayout clChangePassword,
      @NonNull ProgressBar cpProgressBar, @NonNull EditText edtCurrentPassword,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilCurrentPassword,
      @NonNull TextInputLayout tilNewPassword, @NonNull TextView tvCurrentPassword) {
    this.root = root;
    this.btnChangePassword = btnChangePassword;
    this.clChangePassword = clChangePassword;
    this.cpProgressBar = cpProgressBar;
    this.edtCurrentPassword = edtCurrentPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCurrentPassword = tilCurrentPassword;
    this.tilNewPassword = tilNewPassword;
    this.tvCurrentPassword = tvCurrentPassword;
  }

  /**
   * Looks the views up in an inflated layout_change_password; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static LayoutChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so the code after the block can name whichever view
    // came back null.
    missingId: {
      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = (MaterialButton) rootView.findViewById(id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.clChangePassword;
      ConstraintLayout clChangePassword = (ConstraintLayout) rootView.findViewById(id);
      if (clChangePassword == null) {
        break missingId;
      }

      id = R.id.cpProgressBar;
      ProgressBar cpProgressBar = (ProgressBar) rootView.findViewById(id);
      if (cpProgressBar == null) {
        break missingId;
      }

      id = R.id.edtCurrentPassword;
      EditText edtCurrentPassword = (EditText) rootView.findViewById(id);
      if (edtCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = (TextInputLayout) rootView.findViewById(id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilCurrentPassword;
      TextInputLayout tilCurrentPassword = (TextInputLayout) rootView.findViewById(id);
      if (tilCurrentPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = (TextInputLayout) rootView.findViewById(id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tvCurrentPassword;
      TextView tvCurrentPassword = (TextView) rootView.findViewById(id);
      if (tvCurrentPassword == null) {
        break missingId;
      }

      // The cast runs only after every child was found. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException rather than with the missing-view error.
      return new LayoutChangePasswordBinding((ConstraintLayout) rootView, btnChangePassword,
          clChangePassword, cpProgressBar, edtCurrentPassword, tilConfirmPassword,
          tilCurrentPassword, tilNewPassword, tvCurrentPassword);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
