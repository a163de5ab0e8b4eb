package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardRowBinding {

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * mainLayout is stored as contentLayout. It and rootLayout are both ConstraintLayouts, so
     * passing them swapped compiles.
     */
    public CardRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
        @NonNull ConstraintLayout mainLayout, @NonNull View separator, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = mainLayout;
        this.separator = separator;
        this.titleText = titleText;
    }

}
