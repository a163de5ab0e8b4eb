package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds only the root ConstraintLayout of its layout.
 */
public final class RootLayoutBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout mainLayout) {
        this.rootLayout = rootLayout;
    }

}
