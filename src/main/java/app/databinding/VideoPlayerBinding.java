package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked") public final class VideoPlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * loadingBar holds the parameter named progressBar, while the progressBar field holds progress.
   * rootLayout is not kept.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull PlayerView videoPlayer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.loadingBar = progressBar;
    this.playerView = videoPlayer;
    this.progressBar = progress;
  }
}
