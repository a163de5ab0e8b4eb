/*
 * Holds typed references to the five views of one item_follower_suggestion row: a MaterialButton,
 * an ImageView, a CircleImageView and two TextViews. inflate builds the row and calls bind, which
 * finds each view by id in the order the fields are declared and passes them to the constructor in
 * that order; the first id not found is named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dratevan.R;
import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for item_follower_suggestion, one row of the recommended people list.
 */
public final class ItemFollowerSuggestionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  /**
   * tvLocation and tvName share a type, so swapping them in the call from bind compiles but shows
   * each text in the other's view.
   */
  public ItemFollowerSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFollow, @NonNull ImageView ivLocation,
      @NonNull CircleImageView ivUserImage, @NonNull TextView tvLocation,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivLocation = ivLocation;
    this.ivUserImage = ivUserImage;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowerSuggestionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout params only; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.item_follower_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowerSuggestionBinding bind(@NonNull View rootView) {
    // Example: if btnFollow, ivLocation and ivUserImage are found but tvLocation is not, the
    // exception names tvLocation and tvName is never searched.
    int id;
    missingId: {
      id = R.id.btnFollow;
      MaterialButton btnFollow = (MaterialButton) rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      // Cast to ImageView, so any ImageView subclass under this id is accepted.
      ImageView ivLocation = (ImageView) rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = (CircleImageView) rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemFollowerSuggestionBinding((ConstraintLayout) rootView, btnFollow, ivLocation,
          ivUserImage, tvLocation, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
