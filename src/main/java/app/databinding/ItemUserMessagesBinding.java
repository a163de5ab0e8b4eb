/*
 * Gives typed access to the views of one item_user_messages row: an image, four text views and a
 * divider line. inflate creates the row from the layout, optionally adds it to the parent, then
 * hands it to bind. bind resolves all six children by id and builds the binding, or throws naming
 * the first id it could not find. getRoot returns the row's outer ConstraintLayout, which is the
 * view that was passed to bind.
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
 * Views of item_user_messages, one conversation row.
 */
@SuppressWarnings("unchecked") public final class ItemUserMessagesBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. bind applies that cast only after all six
   * lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvmessageCount;

  @NonNull
  public final View viewLine;

  public ItemUserMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivUserImage, @NonNull TextView tvMessage, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull TextView tvmessageCount, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivUserImage = ivUserImage;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.tvmessageCount = tvmessageCount;
    this.viewLine = viewLine;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserMessagesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so a null parent is allowed when attachToParent is false. With
    // attachToParent true, parent.addView needs a real parent.
    View root = inflater.inflate(R.layout.item_user_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in an inflated item_user_messages; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static ItemUserMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this fixed order, so when several views are missing only the earliest is
    // reported. For example, if both tvTime and viewLine are absent, the exception names tvTime.
    missingId: {
      id = R.id.ivUserImage;
      CircleImageView ivUserImage = (CircleImageView) rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvmessageCount;
      TextView tvmessageCount = (TextView) rootView.findViewById(id);
      if (tvmessageCount == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemUserMessagesBinding((ConstraintLayout) rootView, ivUserImage, tvMessage,
          tvTime, tvUserName, tvmessageCount, viewLine);
    }
    // Reached only through a break. id then holds the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
