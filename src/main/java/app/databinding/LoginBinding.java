package app.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked") public final class LoginBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView forgotText;

  /**
   * Only passwordInput is kept of the three inputs, so emailInput and nameInput can't be read
   * back. layout is stored as root and forgotPassword as forgotText. subtitleText and
   * chooseAuthMethod are not kept. rootView and scrollView are separate fields and may be
   * different views.
   */
  public LoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton loginButton,
      @NonNull ConstraintLayout layout, @NonNull ProgressBar progressBar,
      @NonNull EditText emailInput, @NonNull EditText passwordInput,
      @NonNull EditText nameInput, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputLayout nameLayout, @NonNull TextView subtitleText,
      @NonNull TextView forgotPassword, @NonNull TextView chooseAuthMethod) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.root = layout;
    this.progressBar = progressBar;
    this.passwordInput = passwordInput;
    this.scrollView = scrollView;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.nameLayout = nameLayout;
    this.forgotText = forgotPassword;
  }
}
