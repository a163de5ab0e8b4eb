/*
 * Binds the video screen's player view and progress bar, either by inflating activity_video or
 * from a view inflated elsewhere. inflate delegates to bind, which checks the player first and the
 * progress bar second and throws naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;
import com.google.android.exoplayer2.ui.PlayerView;

@SuppressWarnings("unchecked") public final class PlayerBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Renames layout ids to field names: videoPlayer becomes playerView and progress becomes
   * progressBar.
   */
  public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView videoPlayer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.playerView = videoPlayer;
    this.progressBar = progress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    View root = inflater.inflate(R.layout.activity_video, null, false);
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.videoPlayer;
      // Generic findViewById casts on assignment, so a view of another type throws
      // ClassCastException.
      PlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new PlayerBinding((ConstraintLayout) rootView, videoPlayer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
