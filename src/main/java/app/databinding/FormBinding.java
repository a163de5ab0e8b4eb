/*
 * Groups the views of a login-style form: a submit button, four text inputs, an embedded toolbar
 * binding and a progress bar. Callers find the views themselves and pass them to the constructor,
 * whose long parameter list must be matched in order.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unchecked") public final class FormBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Renames layout-style parameters to shorter fields, e.g. loginscreenNext becomes submitButton
   * and customToolbarLogin becomes toolbar.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton loginscreenNext,
      @NonNull ConstraintLayout loginLayout, @NonNull EditText loginscreenEtEmailId,
      @NonNull EditText loginscreenEtPassword, @NonNull EditText loginscreenEtMobile,
      @NonNull EditText loginscreenEtName, @NonNull ToolbarBinding customToolbarLogin,
      @NonNull ScrollView loginscreenNextScroll, @NonNull ProgressBar progressBar,
      @NonNull TextView typeMobile, @NonNull TextView lblEmail, @NonNull TextView loginscreenLblPassword,
      @NonNull TextView loginscreenTvTnCNext) {
    this.rootView = rootView;
    this.submitButton = loginscreenNext;
    this.formLayout = loginLayout;
    this.emailInput = loginscreenEtEmailId;
    this.passwordInput = loginscreenEtPassword;
    this.phoneInput = loginscreenEtMobile;
    this.nameInput = loginscreenEtName;
    this.toolbar = customToolbarLogin;
    this.progressBar = progressBar;
  }
}
