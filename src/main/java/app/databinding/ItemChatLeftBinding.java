/*
 * Holds typed references to the views of item_chat_left: a profile image and two text views under
 * a ConstraintLayout root. inflate builds the row and calls bind, which looks the three views up
 * in a fixed order and builds the binding only when all are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of item_chat_left, a chat message drawn on the left.
 */
@SuppressWarnings("unchecked") public final class ItemChatLeftBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Cast to CircleImageView in bind, so the layout must use that class under this id or binding
   * throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfileImageLeft;

  @NonNull
  public final TextView tvMessageLeft;

  @NonNull
  public final TextView tvTimeLeft;

  public ItemChatLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivProfileImageLeft, @NonNull TextView tvMessageLeft,
      @NonNull TextView tvTimeLeft) {
    this.rootView = rootView;
    this.ivProfileImageLeft = ivProfileImageLeft;
    this.tvMessageLeft = tvMessageLeft;
    this.tvTimeLeft = tvTimeLeft;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in an inflated item_chat_left; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ItemChatLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivProfileImageLeft;
      CircleImageView ivProfileImageLeft = (CircleImageView) rootView.findViewById(id);
      if (ivProfileImageLeft == null) {
        break missingId;
      }

      // Reached only if ivProfileImageLeft was found; an absent tvMessageLeft leaves id at
      // R.id.tvMessageLeft and tvTimeLeft is not searched.
      id = R.id.tvMessageLeft;
      TextView tvMessageLeft = (TextView) rootView.findViewById(id);
      if (tvMessageLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChatLeftBinding((ConstraintLayout) rootView, ivProfileImageLeft,
          tvMessageLeft, tvTimeLeft);
    }
    // getResourceName gives the full resource name of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
