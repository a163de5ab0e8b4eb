/*
 * Inflates the verification screen and collects its child views into final fields, so callers
 * reach each view without doing their own lookups. inflate looks up every required id in turn
 * inside a labelled block. The first lookup that returns null breaks out of the block, and at that
 * point id still holds the failing id, which becomes the resource name in the thrown exception.
 * When every lookup succeeds, the constructor receives the root twice, as rootView and as
 * rootLayout, and getRoot returns rootView.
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
import com.dratevan.R;

public final class VerificationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOtpVerify;

  @NonNull
  public final ProgressBar btnProgressBar;

  @NonNull
  public final ProgressBar clpProgressBar;

  @NonNull
  public final EditText edtVerification;

  /**
   * Binding for the included view with id ivBackToLogin, built by ToolbarBinding.bind from that
   * view rather than stored as a plain widget.
   */
  @NonNull
  public final ToolbarBinding backToLoginBinding;

  /**
   * The same ConstraintLayout object as rootView, because inflate passes the cast root for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCodeSubtitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvResendOtpCode;

  public VerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOtpVerify, @NonNull ProgressBar btnProgressBar,
      @NonNull ProgressBar clpProgressBar, @NonNull EditText edtVerification,
      @NonNull ToolbarBinding backToLoginBinding, @NonNull ConstraintLayout root,
      @NonNull TextView tvCodeSubtitle, @NonNull TextView tvMessage,
      @NonNull TextView tvResendOtpCode, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnOtpVerify = btnOtpVerify;
    this.btnProgressBar = btnProgressBar;
    this.clpProgressBar = clpProgressBar;
    this.edtVerification = edtVerification;
    this.backToLoginBinding = backToLoginBinding;
    this.rootLayout = root;
    this.tvCodeSubtitle = tvCodeSubtitle;
    this.tvMessage = tvMessage;
    this.tvResendOtpCode = tvResendOtpCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    View rootView = inflater.inflate(R.layout.activity_verification, null, false);
    // Reassigned before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnOtpVerify;
      MaterialButton btnOtpVerify = (MaterialButton) rootView.findViewById(id);
      if (btnOtpVerify == null) {
        break missingId;
      }

      id = R.id.btnProgressBar;
      ProgressBar btnProgressBar = (ProgressBar) rootView.findViewById(id);
      if (btnProgressBar == null) {
        break missingId;
      }

      id = R.id.clpProgressBar;
      ProgressBar clpProgressBar = (ProgressBar) rootView.findViewById(id);
      if (clpProgressBar == null) {
        break missingId;
      }

      id = R.id.edtVerification;
      EditText edtVerification = (EditText) rootView.findViewById(id);
      if (edtVerification == null) {
        break missingId;
      }

      id = R.id.ivBackToLogin;
      View backToLoginView = rootView.findViewById(id);
      if (backToLoginView == null) {
        break missingId;
      }
      // bind runs only after the include view is found; a missing ivBackToLogin throws before bind
      // is ever called.
      ToolbarBinding backToLoginBinding = ToolbarBinding.bind(backToLoginView);

      // The root is cast directly with no id lookup, so the layout's root element must be a
      // ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvCodeSubtitle;
      TextView tvCodeSubtitle = (TextView) rootView.findViewById(id);
      if (tvCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvResendOtpCode;
      TextView tvResendOtpCode = (TextView) rootView.findViewById(id);
      if (tvResendOtpCode == null) {
        break missingId;
      }

      // tvVerification is required like the others: if it is missing, inflate throws.
      id = R.id.tvVerification;
      TextView tvVerification = (TextView) rootView.findViewById(id);
      if (tvVerification == null) {
        break missingId;
      }

      return new VerificationBinding(root, btnOtpVerify, btnProgressBar,
          clpProgressBar, edtVerification, backToLoginBinding, root, tvCodeSubtitle, tvMessage,
          tvResendOtpCode, tvVerification);
    }
    // Reached only through a break. getResourceName turns the failing id into its package:id/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
