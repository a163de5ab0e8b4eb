/*
 * Keeps four views passed to its constructor: the ConstraintLayout root, a CircleImageView avatar,
 * a title TextView and a subtitle TextView. No lookup or inflation happens in this class.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserItemBinding {
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The two TextView arguments share a type, so their order, title before subtitle, is the only
     * thing keeping them apart.
     */
    public UserItemBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull CircleImageView avatarImage, @NonNull TextView titleText,
        @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
