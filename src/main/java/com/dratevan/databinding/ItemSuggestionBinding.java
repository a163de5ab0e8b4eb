/*
 * Binds a suggestion row's picture and its two text views. inflate builds item_suggestion against
 * the parent without attaching it, adds it only when attachToParent is true, then passes it to
 * bind. bind looks the children up in order and throws, naming the first id it cannot find; the
 * row container is the root itself.
 */
package com.dratevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratevan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** A user or post suggestion row: picture, name and, for a post, its title. */
@SuppressWarnings("unchecked") public final class ItemSuggestionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivSearchProfile;

  /** The whole row, which takes the click. */
  @NonNull
  public final LinearLayout searchList;

  @NonNull
  public final TextView tvSearchName;

  @NonNull
  public final TextView tvSearchTitle;

  public ItemSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivSearchProfile, @NonNull LinearLayout searchList,
      @NonNull TextView tvSearchName, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.ivSearchProfile = ivSearchProfile;
    this.searchList = searchList;
    this.tvSearchName = tvSearchName;
    this.tvSearchTitle = tvSearchTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false defers the adding to the check below.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSearchProfile;
      CircleImageView ivSearchProfile = (CircleImageView) rootView.findViewById(id);
      if (ivSearchProfile == null) {
        break missingId;
      }

      // searchList is the root cast to LinearLayout rather than a lookup, so it can never be the
      // missing view and leaves id unchanged.
      LinearLayout searchList = (LinearLayout) rootView;

      id = R.id.tvSearchName;
      TextView tvSearchName = (TextView) rootView.findViewById(id);
      if (tvSearchName == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = (TextView) rootView.findViewById(id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as searchList, so the row's click target and
      // getRoot() are the same view.
      return new ItemSuggestionBinding((LinearLayout) rootView, ivSearchProfile, searchList,
          tvSearchName, tvSearchTitle);
    }
    // Reached only by a break; id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
