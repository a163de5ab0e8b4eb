/*
 * Wraps a plain ImageView, a TouchImageView and a ProgressBar under a ConstraintLayout root. bind
 * checks the three ids in order and either builds the binding or throws NullPointerException
 * naming the first missing id; getRoot returns the root it was given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.dratevan.ui.screen.other.TouchImageView;

public final class ImageViewerBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TouchImageView touchImageView;

    @NonNull
    public final ProgressBar progressBar;

    public ImageViewerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
        @NonNull TouchImageView touchImageView, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.touchImageView = touchImageView;
        this.progressBar = progressBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Binds an inflated activity_media; its root is rootLayout. */
    @NonNull
    public static ImageViewerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.imageView;
            // The generic result is cast to ImageView on assignment; a view of another class under
            // this id throws ClassCastException.
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.touchImageView;
            // TouchImageView is the class from com.dratevan.ui.screen.other; the layout must
            // declare it, or a subclass, under this id.
            TouchImageView touchImageView = rootView.findViewById(id);
            if (touchImageView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root cast runs last, after all three lookups succeed.
            return new ImageViewerBinding((ConstraintLayout) rootView, imageView, touchImageView,
                progressBar);
        }
        // Example: with touchImageView absent, id was set to touchImageView just before the break,
        // so the message names it even if progressBar is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
