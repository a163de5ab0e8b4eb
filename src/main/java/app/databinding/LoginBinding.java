/*
 * Inflates the login screen and binds its input fields, remember-me box, sign-in and alternate
 * sign-in buttons, links and two progress bars. inflate looks the views up in the constructor's
 * order and throws on the first one it cannot find, naming its resource. The layout root is stored
 * twice, as root and layoutLogin, so both names refer to one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dratevan.R;

@SuppressWarnings("unchecked") public final class LoginBinding {
  /**
   * Same object as layoutLogin; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The email field is reachable both as the TextInputLayout emailLayout and as the EditText
   * edtEmailLogin.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText edtEmailLogin;

  /**
   * Only the TextInputLayout is kept for the password, so its text is reached through that
   * wrapper's edit text.
   */
  @NonNull
  public final TextInputLayout tilPasswordLogin;

  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final ProgressBar btnProgressBar;

  @NonNull
  public final MaterialButton btnGoogleSignIn;

  @NonNull
  public final MaterialButton btnFacebookSignIn;

  @NonNull
  public final MaterialButton btnPhone;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * The root ConstraintLayout is also layoutLogin, the parent of the login snackbars. btnProgressBar
   * spins on the sign-in button; loadingProgressBar covers the Google and Facebook logins.
   */
  public LoginBinding(@NonNull ConstraintLayout layoutLogin, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout emailLayout, @NonNull EditText edtEmailLogin,
      @NonNull TextInputLayout tilPasswordLogin, @NonNull CheckBox cbRememberMe,
      @NonNull TextView tvForgotPassword, @NonNull MaterialButton btnSignIn,
      @NonNull ProgressBar btnProgressBar, @NonNull MaterialButton btnGoogleSignIn,
      @NonNull MaterialButton btnFacebookSignIn, @NonNull MaterialButton btnPhone,
      @NonNull TextView tvSignUp, @NonNull MaterialButton btnSkip,
      @NonNull ProgressBar loadingProgressBar) {
    this.root = layoutLogin;
    this.layoutLogin = layoutLogin;
    this.scrollView = scrollView;
    this.emailLayout = emailLayout;
    this.edtEmailLogin = edtEmailLogin;
    this.tilPasswordLogin = tilPasswordLogin;
    this.cbRememberMe = cbRememberMe;
    this.tvForgotPassword = tvForgotPassword;
    this.btnSignIn = btnSignIn;
    this.btnProgressBar = btnProgressBar;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.btnFacebookSignIn = btnFacebookSignIn;
    this.btnPhone = btnPhone;
    this.tvSignUp = tvSignUp;
    this.btnSkip = btnSkip;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller attaches the root, for example through
    // setContentView(getRoot()).
    View rootView = inflater.inflate(R.layout.activity_login, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The explicit casts make a view of the wrong type throw ClassCastException here, apart from
      // the not-found exception below.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.edtEmailLogin;
      EditText edtEmailLogin = (EditText) rootView.findViewById(id);
      if (edtEmailLogin == null) {
        break missingId;
      }

      id = R.id.tilPasswordLogin;
      TextInputLayout tilPasswordLogin = (TextInputLayout) rootView.findViewById(id);
      if (tilPasswordLogin == null) {
        break missingId;
      }

      id = R.id.cbRememberMe;
      CheckBox cbRememberMe = (CheckBox) rootView.findViewById(id);
      if (cbRememberMe == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = (TextView) rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = (MaterialButton) rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      // Separate from loadingProgressBar, which is looked up last; both ids must exist for the
      // binding to be built.
      id = R.id.btnProgressBar;
      ProgressBar btnProgressBar = (ProgressBar) rootView.findViewById(id);
      if (btnProgressBar == null) {
        break missingId;
      }

      // The alternate sign-in buttons are checked in the order Google, Facebook, phone; if the
      // Google and Facebook buttons are both absent, the message names btnGoogleSignIn.
      id = R.id.btnGoogleSignIn;
      MaterialButton btnGoogleSignIn = (MaterialButton) rootView.findViewById(id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.btnFacebookSignIn;
      MaterialButton btnFacebookSignIn = (MaterialButton) rootView.findViewById(id);
      if (btnFacebookSignIn == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      MaterialButton btnPhone = (MaterialButton) rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = (TextView) rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      // btnSkip and loadingProgressBar are checked last, so an absent one is reported only when
      // every earlier view exists.
      id = R.id.btnSkip;
      MaterialButton btnSkip = (MaterialButton) rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The inflated root is cast to ConstraintLayout and passed once; the constructor stores it
      // as both root and layoutLogin.
      return new LoginBinding((ConstraintLayout) rootView, scrollView, emailLayout, edtEmailLogin,
          tilPasswordLogin, cbRememberMe, tvForgotPassword, btnSignIn, btnProgressBar,
          btnGoogleSignIn, btnFacebookSignIn, btnPhone, tvSignUp, btnSkip, loadingProgressBar);
    }
    // getResourceName gives the full name, e.g. an absent checkbox yields a message ending in
    // id/cbRememberMe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
