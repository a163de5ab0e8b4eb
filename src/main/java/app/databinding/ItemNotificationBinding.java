/*
 * Holds typed references to the views of one item_notification row. inflate builds the row from
 * the layout and passes its root to bind, which looks up five views by id in a fixed order, stops
 * at the first one absent and throws with its name, and otherwise hands them with the root to the
 * constructor.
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
 * Views of item_notification, one notification row; rowLayout is the root.
 */
@SuppressWarnings("unchecked") public final class ItemNotificationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserProfileImage;

  /**
   * Found with findViewById, which checks the view it is called on before its children; if the
   * root carries R.id.rowLayout, this field and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final TextView tvNotificationText;

  @NonNull
  public final TextView tvTime;

  /**
   * A plain View, so any view type under R.id.vlNotification is accepted.
   */
  @NonNull
  public final View vlNotification;

  public ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserProfileImage, @NonNull ConstraintLayout rowLayout,
      @NonNull TextView tvNotificationText, @NonNull TextView tvTime,
      @NonNull View vlNotification) {
    this.rootView = rootView;
    this.ivUserProfileImage = ivUserProfileImage;
    this.rowLayout = rowLayout;
    this.tvNotificationText = tvNotificationText;
    this.tvTime = tvTime;
    this.vlNotification = vlNotification;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in an inflated item_notification; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivUserProfileImage;
      CircleImageView ivUserProfileImage = (CircleImageView) rootView.findViewById(id);
      if (ivUserProfileImage == null) {
        break missingId;
      }

      // Reached only after ivUserProfileImage was found; an absent rowLayout leaves id at
      // R.id.rowLayout, so the message names it.
      id = R.id.rowLayout;
      ConstraintLayout rowLayout = (ConstraintLayout) rootView.findViewById(id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.tvNotificationText;
      TextView tvNotificationText = (TextView) rootView.findViewById(id);
      if (tvNotificationText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vlNotification;
      View vlNotification = rootView.findViewById(id);
      if (vlNotification == null) {
        break missingId;
      }

      // tvNotificationText and tvTime are both TextViews, so swapping them here compiles but fills
      // each with the other's text; the root cast also throws unless the root is a
      // ConstraintLayout.
      return new ItemNotificationBinding((ConstraintLayout) rootView, ivUserProfileImage,
          rowLayout, tvNotificationText, tvTime, vlNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
