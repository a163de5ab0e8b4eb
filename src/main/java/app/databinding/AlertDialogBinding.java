/*
 * Inflates the common alert dialog layout and returns a binding around its ConstraintLayout root.
 * inflate first confirms that the no and yes buttons, the message and the title all exist,
 * checking them in that order, and throws naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

@SuppressWarnings("unchecked") public final class AlertDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root unattached for the dialog to take,
    // and its layout parameters are not resolved against any parent.
    View root = inflater.inflate(R.layout.layout_alert_dialog_common, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnNo;
      TextView btnNo = (TextView) root.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = (TextView) root.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = (TextView) root.findViewById(id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) root.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new AlertDialogBinding((ConstraintLayout)root, btnNo, btnYes, tvDialogMessage,
          tvDialogTitle);
    }
    // getResourceName returns the full package:type/entry name, so a missing yes button gives a
    // message ending in id/btnYes.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
