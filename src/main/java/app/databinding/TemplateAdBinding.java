package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.ads.nativetemplates.TemplateView;

@SuppressWarnings("unchecked") public final class TemplateAdBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TemplateView adTemplate;

  /**
   * adTemplate holds the second argument. The root is a LinearLayoutCompat, not a
   * ConstraintLayout.
   */
  public TemplateAdBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TemplateView googleAdmob_Template) {
    this.rootView = rootView;
    this.adTemplate = googleAdmob_Template;
  }
}
