/*
 * Inflates layout item_followers_list and returns a binding over its ConstraintLayout root, two
 * icons, a circular avatar and two texts. The lookup is a nested if/else chain in which each level
 * stores in i the id of a view that came back null. Only the innermost branch constructs the
 * binding, so leaving the chain means i holds the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FollowerItemBinding {
    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView optionsIcon;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView nameText;

    public FollowerItemBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView locationIcon, @NonNull ImageView optionsIcon,
        @NonNull CircleImageView avatarImage, @NonNull ConstraintLayout contentLayout,
        @NonNull TextView locationText, @NonNull TextView nameText) {
        // When built by inflate, rootLayout and contentLayout are the same object, the inflated
        // root.
        this.rootLayout = rootLayout;
        this.locationIcon = locationIcon;
        this.optionsIcon = optionsIcon;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.locationText = locationText;
        this.nameText = nameText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FollowerItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_followers_list, parent, false);
        // parent must be non-null when attachToParent is true. The root is added before the
        // lookups, so a failed lookup still leaves it in parent.
        if (attachToParent) {
            parent.addView(rootView);
        }

        int i;

        ImageView ivLocation = rootView.findViewById(R.id.ivLocation);
        if (ivLocation == null) {
            i = R.id.ivLocation;
        } else {
            ImageView ivOptions = rootView.findViewById(R.id.ivOptions);
            if (ivOptions == null) {
                i = R.id.ivOptions;
            } else {
                CircleImageView ivUserImage = rootView.findViewById(R.id.ivUserImage);
                if (ivUserImage == null) {
                    i = R.id.ivUserImage;
                } else {
                    // The root cast happens after the three image lookups succeed and before the
                    // two text lookups, so a root that is not a ConstraintLayout throws
                    // ClassCastException only at that stage.
                    ConstraintLayout mainLayout = (ConstraintLayout) rootView;
                    TextView tvLocation = rootView.findViewById(R.id.tvLocation);
                    if (tvLocation == null) {
                        i = R.id.tvLocation;
                    } else {
                        TextView tvName = rootView.findViewById(R.id.tvName);
                        if (tvName == null) {
                            i = R.id.tvName;
                        } else {
                            return new FollowerItemBinding(mainLayout, ivLocation,
                                ivOptions, ivUserImage, mainLayout, tvLocation, tvName);
                        }
                    }
                }
            }
        }
        // Example: ivLocation present but ivOptions absent sets i to ivOptions's id, so the
        // message is the fixed prefix followed by that id's resource name.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
