/*
 * Binding type for a value text view and its label text view, built only through its constructor.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

@SuppressWarnings("unchecked") public final class TextPairBinding {
  public TextPairBinding(@NonNull TextView detailvalue, @NonNull TextView lbl) {
  }
}
