/*
 * Wraps an empty-state view that is already inflated, such as one included in a list screen, and
 * exposes its text view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

@SuppressWarnings("unchecked") public final class EmptyViewBinding {
  @NonNull
  public final TextView emptyText;

  public EmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText) {
    this.emptyText = emptyText;
  }

  /**
   * ListBinding and SwipeListBinding call this on their layoutEmpty views; the passed view itself
   * must be a ConstraintLayout, or the cast below throws.
   */
  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.tvEmpty;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      return new EmptyViewBinding((ConstraintLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
