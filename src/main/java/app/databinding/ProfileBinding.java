/*
 * Holds the views of the edit-profile form: a ScrollView root, eight EditTexts, nine TextViews,
 * two images, a save button and a progress bar. It has no bind or inflate, so the creator looks up
 * every view and passes all twenty-three to the constructor. getRoot then returns the ScrollView.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of layout_profile, the edit-profile form. ProfileEditFragment builds it by hand.
 */
@SuppressWarnings("unchecked") public final class ProfileBinding {
  /**
   * The root here is a ScrollView, not a ConstraintLayout as in the other bindings. clProfile is a
   * separate field.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSaveChanges;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final EditText edtAbout;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtPhoneNumber;

  @NonNull
  public final EditText edtUserBirthDate;

  @NonNull
  public final EditText edtUserCountry;

  @NonNull
  public final EditText edtUserGender;

  @NonNull
  public final ProgressBar epProgressBar;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Parameters run alphabetically by view id. The eight EditTexts follow one another, and so do
   * the nine TextViews, so a swapped argument compiles but wires the wrong view. Keep this order
   * when adding a view.
   */
  public ProfileBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSaveChanges,
      @NonNull ConstraintLayout clProfile, @NonNull EditText edtAbout, @NonNull EditText edtEmail,
      @NonNull EditText edtFirstName, @NonNull EditText edtLastName,
      @NonNull EditText edtPhoneNumber, @NonNull EditText edtUserBirthDate,
      @NonNull EditText edtUserCountry, @NonNull EditText edtUserGender,
      @NonNull ProgressBar epProgressBar, @NonNull ImageView ivCamera,
      @NonNull CircleImageView ivProfile, @NonNull TextView tvAbout, @NonNull TextView tvBirthDate,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode, @NonNull TextView tvEmail,
      @NonNull TextView tvFirstName, @NonNull TextView tvGender, @NonNull TextView tvLastName,
      @NonNull TextView tvPhoneNumber) {
    // Each field is assigned straight from its parameter. Nothing checks for null at run time,
    // because @NonNull is only an annotation read by tools.
    this.rootView = rootView;
    this.btnSaveChanges = btnSaveChanges;
    this.clProfile = clProfile;
    this.edtAbout = edtAbout;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhoneNumber = edtPhoneNumber;
    this.edtUserBirthDate = edtUserBirthDate;
    this.edtUserCountry = edtUserCountry;
    this.edtUserGender = edtUserGender;
    this.epProgressBar = epProgressBar;
    this.ivCamera = ivCamera;
    this.ivProfile = ivProfile;
    this.tvAbout = tvAbout;
    this.tvBirthDate = tvBirthDate;
    this.tvCountry = tvCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvEmail = tvEmail;
    this.tvFirstName = tvFirstName;
    this.tvGender = tvGender;
    this.tvLastName = tvLastName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  /**
   * The return type is ScrollView, so code expecting getRoot to give a ConstraintLayout, as in the
   * other bindings here, will not compile against it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
