/*
 * Holds the contact form's views: the name, email, subject and message fields, the send button,
 * the inner form layout, an included toolbar and a progress bar. inflate builds the layout with no
 * parent and passes the root to bind. bind looks each view up in a fixed order and returns the
 * binding only when all of them are found. Otherwise it throws naming the first id it missed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.google.android.material.button.MaterialButton;

/**
 * Views of activity_contact_us, the contact form.
 */
@SuppressWarnings("unchecked") public final class ActivityContactUsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final ConstraintLayout clContactUs;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtSubject;

  /**
   * Typed as ToolbarBinding: the view with this id is an included layout, wrapped by
   * ToolbarBinding.bind in the method below.
   */
  @NonNull
  public final ToolbarBinding ivBackToLogin;

  @NonNull
  public final ProgressBar spProgressbar;

  public ActivityContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContactUs, @NonNull ConstraintLayout clContactUs,
      @NonNull EditText edtEmail, @NonNull EditText edtMessage, @NonNull EditText edtName,
      @NonNull EditText edtSubject, @NonNull ToolbarBinding ivBackToLogin,
      @NonNull ProgressBar spProgressbar) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.clContactUs = clContactUs;
    this.edtEmail = edtEmail;
    this.edtMessage = edtMessage;
    this.edtName = edtName;
    this.edtSubject = edtSubject;
    this.ivBackToLogin = ivBackToLogin;
    this.spProgressbar = spProgressbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach false, the caller decides where the root goes, for example through
    // setContentView.
    View root = inflater.inflate(R.layout.activity_contact_us, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated activity_contact_us; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before calling findViewById, so when a break leaves the block, id is the
    // one that failed. The checks run in the order written, so if both edtEmail and edtName are
    // absent, edtEmail is the one reported.
    missingId: {
      id = R.id.btnContactUs;
      // findViewById returns a plain View; if the id exists but on a view of another type, this
      // cast throws ClassCastException rather than the exception at the end.
      MaterialButton btnContactUs = (MaterialButton) rootView.findViewById(id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.clContactUs;
      ConstraintLayout clContactUs = (ConstraintLayout) rootView.findViewById(id);
      if (clContactUs == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = (EditText) rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      EditText edtMessage = (EditText) rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = (EditText) rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtSubject;
      EditText edtSubject = (EditText) rootView.findViewById(id);
      if (edtSubject == null) {
        break missingId;
      }

      id = R.id.ivBackToLogin;
      View ivBackToLoginView = rootView.findViewById(id);
      if (ivBackToLoginView == null) {
        break missingId;
      }
      // Bound only after the null check, so ToolbarBinding.bind never receives null from here.
      ToolbarBinding ivBackToLogin = ToolbarBinding.bind(ivBackToLoginView);

      id = R.id.spProgressbar;
      ProgressBar spProgressbar = (ProgressBar) rootView.findViewById(id);
      if (spProgressbar == null) {
        break missingId;
      }

      // The root itself is cast here; a layout whose top view is not a ConstraintLayout fails at
      // this line with ClassCastException.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, btnContactUs, clContactUs,
          edtEmail, edtMessage, edtName, edtSubject, ivBackToLogin, spProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try; the message is the fixed text followed by
    // the resource name, for example ending in id/edtSubject.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
