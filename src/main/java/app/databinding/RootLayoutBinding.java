/*
 * Binds an inflated view whose root is a ConstraintLayout and which contains a view under id
 * mainLayout. bind throws NullPointerException naming mainLayout when that view is missing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

public final class RootLayoutBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout mainLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static RootLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.mainLayout;
        ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
        if (mainLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast runs after the lookup, so a missing mainLayout is reported even when the
        // root has the wrong type.
        return new RootLayoutBinding((ConstraintLayout) rootView, mainLayout);
    }

}
