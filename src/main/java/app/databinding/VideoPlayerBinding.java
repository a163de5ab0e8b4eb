/*
 * Binds the video player screen: a loading indicator, the player view and a playback progress bar.
 * inflate uses activity_video_player and delegates to bind, which checks the three views in order
 * and throws naming the first one it cannot find. The root appears twice in the constructor call,
 * once as the root and once as rootLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.dratevan.R;
import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked") public final class VideoPlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ContentLoadingProgressBar, which delays showing and hiding to avoid brief flashes, unlike
   * the plain progressBar field.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The progressBar parameter becomes loadingBar and progress becomes progressBar, so the names
   * cross over; pass arguments by position with care.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull PlayerView videoPlayer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.loadingBar = progressBar;
    this.playerView = videoPlayer;
    this.progressBar = progress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_video_player, null, false);
    return bind(root);
  }

  /** The root of activity_video_player is also its rootLayout. */
  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar;
      // The id progressBar holds the ContentLoadingProgressBar, not the plain ProgressBar, whose
      // id is progress.
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      PlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new VideoPlayerBinding((ConstraintLayout) rootView, progressBar,
          (ConstraintLayout) rootView, videoPlayer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
