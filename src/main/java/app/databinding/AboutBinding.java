/*
 * Carries the profile form's views as final fields, filled only through the constructor because
 * the class has no inflate or bind. The caller finds each view and passes it in one long
 * positional call; every field then holds exactly the object given. The edit fields, photo, camera
 * icon, save button and progress bar are what the activity can reach afterwards.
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
 * The complete-your-profile form (activity_profile). AboutActivity looks its views up and builds
 * this by hand; the labels, the scroll view and pbAbout are taken but not kept. profileLayout is
 * the root again, the parent of the form's snackbars.
 */
public final class AboutBinding {
  /**
   * Private, unlike the root field of the other bindings here, so outside code reaches the root
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar apProgressbar;

  @NonNull
  public final MaterialButton btnSaveChanges;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final EditText edtAbout;

  @NonNull
  public final EditText edtBirthDate;

  @NonNull
  public final EditText edtCountry;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtGender;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView ivCamera;

  /**
   * The photo view comes from the circle image library and draws its picture clipped to a circle,
   * so a square image loses its corners.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ConstraintLayout profileLayout;

  /**
   * A binding rather than a view, so the toolbar's inner views are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding tbProfile;

  /**
   * Of the TextViews passed in, this is the only one stored, so it is the only label the activity
   * can change after construction.
   */
  @NonNull
  public final TextView tvCountryCode;

  /**
   * Arguments are positional and many share a type (eight EditTexts, nine TextViews), so a caller
   * that swaps two of the same type still compiles but wires the wrong view to a field.
   */
  public AboutBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar apProgressbar,
      @NonNull MaterialButton btnSaveChanges, @NonNull ConstraintLayout clProfile,
      @NonNull EditText edtAbout, @NonNull EditText edtBirthDate, @NonNull EditText edtCountry,
      @NonNull EditText edtEmail, @NonNull EditText edtFirstName, @NonNull EditText edtGender,
      @NonNull EditText edtLastName, @NonNull EditText edtPhone, @NonNull ImageView ivCamera,
      @NonNull CircleImageView ivProfile, @NonNull ConstraintLayout profileLayout,
      @NonNull ProgressBar pbAbout, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding tbProfile, @NonNull TextView tvAbout, @NonNull TextView tvBirthDate,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryCode, @NonNull TextView tvEmail,
      @NonNull TextView tvFirstName, @NonNull TextView tvGender, @NonNull TextView tvLastName,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.apProgressbar = apProgressbar;
    this.btnSaveChanges = btnSaveChanges;
    this.clProfile = clProfile;
    this.edtAbout = edtAbout;
    this.edtBirthDate = edtBirthDate;
    this.edtCountry = edtCountry;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtGender = edtGender;
    this.edtLastName = edtLastName;
    this.edtPhone = edtPhone;
    this.ivCamera = ivCamera;
    this.ivProfile = ivProfile;
    this.profileLayout = profileLayout;
    this.tbProfile = tbProfile;
    this.tvCountryCode = tvCountryCode;
  }

  /**
   * Returns rootView, the only way to reach the root from outside.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
