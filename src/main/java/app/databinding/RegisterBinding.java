package app.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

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
   * Parameters are stored under new names: registerNext as nextButton, registerEtCode as
   * codeInput, registerLayout as contentLayout, customToolbarRegister as toolbar, registerLlPhone
   * as phoneLayout and registerTvResend as resendText. registerType is not kept.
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
}
