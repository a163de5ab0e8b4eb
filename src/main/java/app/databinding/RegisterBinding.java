/*
 * Binds a code-entry screen with a next button, code input, phone field wrapper, resend link,
 * progress bar and embedded toolbar. The binding can come from inflating a fresh layout or from an
 * existing view; both routes go through bind, so the lookup rules are the same. The toolbar's own
 * children are checked by ToolbarBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dratevan.R;

@SuppressWarnings("unchecked") public final class RegisterBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextView resendText;

  /**
   * Renames register-prefixed parameters to shorter fields, e.g. registerEtCode becomes codeInput
   * and customToolbarRegister becomes toolbar.
   */
  public RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton registerNext,
      @NonNull EditText registerEtCode, @NonNull ConstraintLayout registerLayout,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding customToolbarRegister,
      @NonNull TextInputLayout registerLlPhone, @NonNull TextView registerTvResend,
      @NonNull TextView registerType) {
    this.rootView = rootView;
    this.nextButton = registerNext;
    this.codeInput = registerEtCode;
    this.contentLayout = registerLayout;
    this.progressBar = progressBar;
    this.toolbar = customToolbarRegister;
    this.phoneLayout = registerLlPhone;
    this.resendText = registerTvResend;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; the caller attaches the root from getRoot.
    View root = inflater.inflate(R.layout.activity_delete_my_account, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated activity_delete_my_account; the first missing one is named
   * in the exception.
   */
  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.registerNext;
      // Explicit casts mean a view with the right id but the wrong type throws ClassCastException
      // instead of reaching the not-found message.
      MaterialButton registerNext = (MaterialButton) rootView.findViewById(id);
      if (registerNext == null) {
        break missingId;
      }

      id = R.id.registerEtCode;
      EditText registerEtCode = (EditText) rootView.findViewById(id);
      if (registerEtCode == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      ConstraintLayout registerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.customToolbarRegister;
      // Looked up as a plain View and handed to ToolbarBinding.bind, which throws on its own if
      // the toolbar's app bar, back button, bar or title is absent.
      View customToolbarRegisterView = rootView.findViewById(id);
      if (customToolbarRegisterView == null) {
        break missingId;
      }
      ToolbarBinding customToolbarRegister = ToolbarBinding.bind(customToolbarRegisterView);

      // A TextInputLayout wrapper kept as phoneLayout; it is checked after the toolbar, so an
      // absent toolbar child is reported first.
      id = R.id.registerLlPhone;
      TextInputLayout registerLlPhone = (TextInputLayout) rootView.findViewById(id);
      if (registerLlPhone == null) {
        break missingId;
      }

      id = R.id.registerTvResend;
      TextView registerTvResend = (TextView) rootView.findViewById(id);
      if (registerTvResend == null) {
        break missingId;
      }

      // Checked last; if only this view is absent, bind still throws and no binding is returned.
      id = R.id.registerType;
      TextView registerType = (TextView) rootView.findViewById(id);
      if (registerType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new RegisterBinding((ConstraintLayout) rootView, registerNext, registerEtCode,
          registerLayout, progressBar, customToolbarRegister, registerLlPhone, registerTvResend,
          registerType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
