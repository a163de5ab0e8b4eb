/*
 * Mirrors the left chat binding for item_chat_right, with ids ending in Right. inflate builds the
 * row and calls bind, which finds the profile image, message text and time text in that order,
 * throwing with the first absent id, and hands all three with the root to the constructor.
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
 * Views of item_chat_right, a chat message drawn on the right.
 */
@SuppressWarnings("unchecked") public final class ItemChatRightBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be a CircleImageView in the layout, as bind casts it to that class.
   */
  @NonNull
  public final CircleImageView ivProfileImageRight;

  @NonNull
  public final TextView tvMessageRight;

  @NonNull
  public final TextView tvTimeRight;

  public ItemChatRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivProfileImageRight, @NonNull TextView tvMessageRight,
      @NonNull TextView tvTimeRight) {
    this.rootView = rootView;
    this.ivProfileImageRight = ivProfileImageRight;
    this.tvMessageRight = tvMessageRight;
    this.tvTimeRight = tvTimeRight;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in an inflated item_chat_right; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ItemChatRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivProfileImageRight;
      CircleImageView ivProfileImageRight = (CircleImageView) rootView.findViewById(id);
      if (ivProfileImageRight == null) {
        break missingId;
      }

      // If ivProfileImageRight exists but tvMessageRight does not, id stays at R.id.tvMessageRight
      // when the block is left.
      id = R.id.tvMessageRight;
      TextView tvMessageRight = (TextView) rootView.findViewById(id);
      if (tvMessageRight == null) {
        break missingId;
      }

      id = R.id.tvTimeRight;
      TextView tvTimeRight = (TextView) rootView.findViewById(id);
      if (tvTimeRight == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout, or ClassCastException is thrown.
      return new ItemChatRightBinding((ConstraintLayout) rootView, ivProfileImageRight,
          tvMessageRight, tvTimeRight);
    }
    // Turns the numeric id into its resource name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
