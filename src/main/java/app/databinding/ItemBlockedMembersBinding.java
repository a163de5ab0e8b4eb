/*
 * Holds typed references to the views of one item_blocked_members row. inflate creates the row
 * from the layout resource and hands its root to bind, which finds four children by id and passes
 * them to the constructor in the same order as the fields; any absent id stops binding with a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dratevan.R;
import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for item_blocked_members, one row of the blocked members list.
 */
public final class ItemBlockedMembersBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUnblock;

  @NonNull
  public final CircleImageView ivBlockedUserImage;

  @NonNull
  public final TextView tvBlockedUserName;

  /**
   * A plain View; bind accepts whatever view type carries R.id.vlBlockedMember.
   */
  @NonNull
  public final View vlBlockedMember;

  public ItemBlockedMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUnblock, @NonNull CircleImageView ivBlockedUserImage,
      @NonNull TextView tvBlockedUserName, @NonNull View vlBlockedMember) {
    this.rootView = rootView;
    this.btnUnblock = btnUnblock;
    this.ivBlockedUserImage = ivBlockedUserImage;
    this.tvBlockedUserName = tvBlockedUserName;
    this.vlBlockedMember = vlBlockedMember;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedMembersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; passing attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_blocked_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedMembersBinding bind(@NonNull View rootView) {
    // Lookups run btnUnblock, ivBlockedUserImage, tvBlockedUserName, vlBlockedMember; id keeps the
    // one being tried, so the first absent one is the one reported.
    int id;
    missingId: {
      id = R.id.btnUnblock;
      // Each cast throws ClassCastException when the view under that id has another type, e.g. a
      // plain Button where a MaterialButton is expected.
      MaterialButton btnUnblock = (MaterialButton) rootView.findViewById(id);
      if (btnUnblock == null) {
        break missingId;
      }

      id = R.id.ivBlockedUserImage;
      CircleImageView ivBlockedUserImage = (CircleImageView) rootView.findViewById(id);
      if (ivBlockedUserImage == null) {
        break missingId;
      }

      id = R.id.tvBlockedUserName;
      TextView tvBlockedUserName = (TextView) rootView.findViewById(id);
      if (tvBlockedUserName == null) {
        break missingId;
      }

      id = R.id.vlBlockedMember;
      View vlBlockedMember = (View) rootView.findViewById(id);
      if (vlBlockedMember == null) {
        break missingId;
      }

      // The root cast requires the row's root to be a ConstraintLayout.
      return new ItemBlockedMembersBinding((ConstraintLayout) rootView, btnUnblock,
          ivBlockedUserImage, tvBlockedUserName, vlBlockedMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
