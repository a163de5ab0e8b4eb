/*
 * Holds typed references to the views of layout item_my_selection. inflate builds the view tree
 * without attaching it, adds it to parent when asked, and hands the root to bind. bind looks up
 * each required id in a fixed order and either builds the binding over a ConstraintLayout root or
 * throws NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

public final class CardRowBinding {

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    public CardRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
        @NonNull ConstraintLayout mainLayout, @NonNull View separator, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        // The view found under id mainLayout is kept as contentLayout; the root itself is kept
        // separately as rootLayout.
        this.contentLayout = mainLayout;
        this.separator = separator;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, and the root is added
        // by hand below. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.item_my_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.iconImage;
            // findViewById returns null for an absent id; a view of another class under this id
            // makes the cast throw ClassCastException instead of reaching the missing-view
            // message.
            ImageView iconImage = (ImageView) rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups succeed, so a root
            // of the wrong type is reported last.
            return new CardRowBinding((ConstraintLayout) rootView, iconImage, mainLayout, separator,
                titleText);
        }
        // Reached only through a break. Example: if separator and tvTitle are both absent, id was
        // last set to separator before the break, so the message names separator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
