/*
 * Pairs a CardView root with one title TextView; both come only from the constructor, and the
 * class looks nothing up itself.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardTextBinding {

    @NonNull
    public final CardView rootCard;

    @NonNull
    public final TextView titleText;

    public CardTextBinding(@NonNull CardView rootCard, @NonNull TextView titleText) {
        this.rootCard = rootCard;
        this.titleText = titleText;
    }

}
