package app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.ui.screen.other.TouchImageView;

/**
 * Holds a plain ImageView and a TouchImageView side by side, plus a progress bar. There is no
 * inflate method, so the caller supplies each view.
 */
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

}
