/*
 * Inflates a feed row holding a native ad template and binds the template view inside it, throwing
 * with the id name if the template cannot be found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.dratevan.R;

@SuppressWarnings("unchecked") public final class TemplateAdBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TemplateView adTemplate;

  public TemplateAdBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TemplateView googleAdmob_Template) {
    this.rootView = rootView;
    this.adTemplate = googleAdmob_Template;
  }

  /**
   * Inflates item_native_ad, the feed row that holds one native ad.
   */
  @NonNull
  public static TemplateAdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false uses it only to build the root's layout parameters; attaching is
    // done by hand just below.
    View rootView = inflater.inflate(R.layout.item_native_ad, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.googleAdmob_Template;
      TemplateView googleAdmobTemplate = (TemplateView) rootView.findViewById(id);
      if (googleAdmobTemplate == null) {
        break missingId;
      }

      // The row's root must be a LinearLayoutCompat, or this cast throws.
      return new TemplateAdBinding((LinearLayoutCompat) rootView, googleAdmobTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
