/*
 * Holds ten views: two ConstraintLayouts, an EditText, two CircleImageView avatars, two ImageView
 * icons and three TextViews. Every field is final and is set once from the constructor; the class
 * never looks views up or inflates anything itself.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EditProfileBinding {
    @NonNull
    public final CircleImageView profileAvatar;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView bioText;

    @NonNull
    public final ImageView coverIcon;

    @NonNull
    public final ImageView editIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView locationText;

    /**
     * Parameters of the same type are told apart only by position: avatarImage is fourth and
     * profileAvatar seventh, coverIcon comes before editIcon, and the three TextViews run name,
     * bio, location. Passing them in another order still compiles but fills the wrong fields.
     */
    public EditProfileBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout contentLayout, @NonNull EditText editText,
        @NonNull CircleImageView avatarImage, @NonNull ImageView coverIcon,
        @NonNull ImageView editIcon, @NonNull CircleImageView profileAvatar,
        @NonNull TextView nameText, @NonNull TextView bioText, @NonNull TextView locationText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.profileAvatar = profileAvatar;
        this.editText = editText;
        this.avatarImage = avatarImage;
        this.coverIcon = coverIcon;
        this.editIcon = editIcon;
        this.nameText = nameText;
        this.bioText = bioText;
        this.locationText = locationText;
    }

}
