/*
 * Holds the forgot-password screen's views: the root, an included toolbar, the email field, the
 * reset button, a progress bar and the have-token text. inflate builds the layout and passes its
 * root to bind, which finds the views in a fixed order and returns the binding, or throws naming
 * the first missing id. Because rootLayout is set from the root itself, it is never looked up by
 * id and cannot be the reported missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_forgot_password. The root ConstraintLayout is both rootView and rootLayout.
 */
public final class ForgotPasswordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both fields refer to one object, so a change through rootLayout, such as its visibility, also
   * affects the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final MaterialButton btnResetPassword;

  @NonNull
  public final ProgressBar clpProgressBar;

  /**
   * A TextView and not a button, so taps on it are handled with a click listener set on the view.
   */
  @NonNull
  public final TextView tvHaveToken;

  public ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding toolbar,
      @NonNull EditText edtEmail, @NonNull MaterialButton btnResetPassword,
      @NonNull ProgressBar clpProgressBar, @NonNull TextView tvHaveToken) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.edtEmail = edtEmail;
    this.btnResetPassword = btnResetPassword;
    this.clpProgressBar = clpProgressBar;
    this.tvHaveToken = tvHaveToken;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation and binding in one expression; the root is not attached to any parent here.
    return bind(inflater.inflate(R.layout.activity_forgot_password, null, false));
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order written, so with both toolbar and edtEmail absent the toolbar is
    // reported.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapped only after its null check, so ToolbarBinding.bind never receives null from here.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.edtEmail;
      EditText edtEmail = (EditText) rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      MaterialButton btnResetPassword = (MaterialButton) rootView.findViewById(id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.clpProgressBar;
      ProgressBar clpProgressBar = (ProgressBar) rootView.findViewById(id);
      if (clpProgressBar == null) {
        break missingId;
      }

      id = R.id.tvHaveToken;
      TextView tvHaveToken = (TextView) rootView.findViewById(id);
      if (tvHaveToken == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and rootLayout; a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView,
          toolbar, edtEmail, btnResetPassword, clpProgressBar, tvHaveToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try; the message ends with the resource name of the id that
    // failed, for example id/edtEmail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
