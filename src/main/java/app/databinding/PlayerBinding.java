package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked") public final class PlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Field names differ from the parameter names: playerView comes from videoPlayer and progressBar
   * from progress.
   */
  public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView videoPlayer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.playerView = videoPlayer;
    this.progressBar = progress;
  }
}
