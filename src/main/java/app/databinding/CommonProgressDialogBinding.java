/*
 * Inflates the shared progress dialog layout, checks that its progress bar and message view exist,
 * and keeps the root and the message text for the dialog to update.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

@SuppressWarnings("unchecked") public final class CommonProgressDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  public CommonProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView pbMessage) {
    this.rootView = rootView;
    this.messageText = pbMessage;
  }

  @NonNull
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent; the dialog that uses this binding places the root itself.
    View root = inflater.inflate(R.layout.common_pb_dialog, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = (ProgressBar) root.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pbMessage;
      TextView pbMessage = (TextView) root.findViewById(id);
      if (pbMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CommonProgressDialogBinding((ConstraintLayout)root, pb, pbMessage);
    }
    // Reached only through a break above, with id still holding the view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
