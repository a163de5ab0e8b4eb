/*
 * Gives typed access to the views of the sign-up screen: a nested toolbar binding, two images,
 * eight EditTexts, a TextInputLayout, a checkbox, a button, a progress bar and two text views.
 * inflate creates the layout with no parent and passes it to bind. bind finds all seventeen views
 * by id in a fixed order and throws, naming the first missing one. getRoot exposes the private
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_sign_up. edtPassword is the field inside tilPasswordSignUp; edtDob, edtGender
 * and edtCountry open pickers instead of taking typed text.
 */
public final class SignUpBinding {
  /**
   * Private, so the root is reached only through getRoot. bind fills it by casting the given view
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ToolbarBinding, not a view. bind finds the included layout's root under this id and lets
   * ToolbarBinding.bind resolve the views inside it.
   */
  @NonNull
  public final ToolbarBinding ivBackToLogin;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final EditText edtPhoneNumber;

  @NonNull
  public final TextInputLayout tilPasswordSignUp;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtDob;

  @NonNull
  public final EditText edtGender;

  @NonNull
  public final EditText edtCountry;

  @NonNull
  public final CheckBox cbFooter;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final ProgressBar btnProgressBar;

  @NonNull
  public final TextView tvSignIn;

  /**
   * Parameters are not in alphabetical order. Three EditTexts come in a row from edtFirstName, and
   * four more from edtPassword to edtCountry, so a swapped argument compiles but wires the wrong
   * field.
   */
  public SignUpBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding ivBackToLogin,
      @NonNull CircleImageView ivProfile, @NonNull ImageView ivCamera,
      @NonNull EditText edtFirstName, @NonNull EditText edtLastName, @NonNull EditText edtEmail,
      @NonNull TextView tvCountryCode, @NonNull EditText edtPhoneNumber,
      @NonNull TextInputLayout tilPasswordSignUp, @NonNull EditText edtPassword,
      @NonNull EditText edtDob, @NonNull EditText edtGender, @NonNull EditText edtCountry,
      @NonNull CheckBox cbFooter, @NonNull MaterialButton btnSignUp,
      @NonNull ProgressBar btnProgressBar, @NonNull TextView tvSignIn) {
    this.rootView = rootView;
    this.ivBackToLogin = ivBackToLogin;
    this.ivProfile = ivProfile;
    this.ivCamera = ivCamera;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtEmail = edtEmail;
    this.tvCountryCode = tvCountryCode;
    this.edtPhoneNumber = edtPhoneNumber;
    this.tilPasswordSignUp = tilPasswordSignUp;
    this.edtPassword = edtPassword;
    this.edtDob = edtDob;
    this.edtGender = edtGender;
    this.edtCountry = edtCountry;
    this.cbFooter = cbFooter;
    this.btnSignUp = btnSignUp;
    this.btnProgressBar = btnProgressBar;
    this.tvSignIn = tvSignIn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params for. The root's layout
   * attributes are therefore not applied until it is attached, for example by setContentView.
   */
  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_sign_up, null, false));
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The included toolbar is checked first. Once its root is found, ToolbarBinding.bind handles
      // the views inside it before ivProfile is looked up.
      id = R.id.ivBackToLogin;
      View ivBackToLoginView = rootView.findViewById(id);
      if (ivBackToLoginView == null) {
        break missingId;
      }
      ToolbarBinding ivBackToLogin = ToolbarBinding.bind(ivBackToLoginView);

      id = R.id.ivProfile;
      CircleImageView ivProfile = (CircleImageView) rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      EditText edtFirstName = (EditText) rootView.findViewById(id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      EditText edtLastName = (EditText) rootView.findViewById(id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = (EditText) rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = (TextView) rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumber;
      EditText edtPhoneNumber = (EditText) rootView.findViewById(id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      // Both the TextInputLayout and the EditText are required. If either is missing, bind stops
      // with that view's own id.
      id = R.id.tilPasswordSignUp;
      TextInputLayout tilPasswordSignUp = (TextInputLayout) rootView.findViewById(id);
      if (tilPasswordSignUp == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = (EditText) rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtDob;
      EditText edtDob = (EditText) rootView.findViewById(id);
      if (edtDob == null) {
        break missingId;
      }

      id = R.id.edtGender;
      EditText edtGender = (EditText) rootView.findViewById(id);
      if (edtGender == null) {
        break missingId;
      }

      id = R.id.edtCountry;
      EditText edtCountry = (EditText) rootView.findViewById(id);
      if (edtCountry == null) {
        break missingId;
      }

      id = R.id.cbFooter;
      CheckBox cbFooter = (CheckBox) rootView.findViewById(id);
      if (cbFooter == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      MaterialButton btnSignUp = (MaterialButton) rootView.findViewById(id);
      if (btnSignUp == null) {
        break missingId;
      }

      // btnProgressBar is its own lookup, independent of btnSignUp, and is required like every
      // other view.
      id = R.id.btnProgressBar;
      ProgressBar btnProgressBar = (ProgressBar) rootView.findViewById(id);
      if (btnProgressBar == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = (TextView) rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order. The root cast can throw
      // ClassCastException here, after all lookups succeeded, if the layout's root is not a
      // ConstraintLayout.
      return new SignUpBinding((ConstraintLayout) rootView, ivBackToLogin, ivProfile, ivCamera,
          edtFirstName, edtLastName, edtEmail, tvCountryCode, edtPhoneNumber, tilPasswordSignUp,
          edtPassword, edtDob, edtGender, edtCountry, cbFooter, btnSignUp, btnProgressBar,
          tvSignIn);
    }
    // Reached only by a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
