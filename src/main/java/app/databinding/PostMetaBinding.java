/*
 * Holds the views of a ConstraintLayout row: four icons, title, subtitle and value texts, a
 * separator and an inner content layout. Every field comes from the constructor; the class does no
 * lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PostMetaBinding {

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    /**
     * The four ImageViews and three TextViews are told apart only by position, so arguments in the
     * wrong order compile but fill the wrong fields. The Barrier comes second, right after
     * rootLayout.
     */
    public PostMetaBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
        @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
        @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
        @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
        @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull View separator) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.separator = separator;
    }

}
