/*
 * Binds the one text view of the search-text row, either by inflating item_search_text or from a
 * row already inflated; bind throws, naming the id, when the text view is absent.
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

/** The last suggestion row, which searches for the typed text. */
@SuppressWarnings("unchecked") public final class ItemSearchTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchText;

  public ItemSearchTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSearchText) {
    this.rootView = rootView;
    this.tvSearchText = tvSearchText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params while the adding waits
    // for the attachToParent check below.
    View root = inflater.inflate(R.layout.item_search_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTextBinding bind(@NonNull View rootView) {
    int id = R.id.tvSearchText;
    TextView tvSearchText = (TextView) rootView.findViewById(id);
    if (tvSearchText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, since it is cast without a check.
    return new ItemSearchTextBinding((LinearLayout) rootView, tvSearchText);
  }
}
