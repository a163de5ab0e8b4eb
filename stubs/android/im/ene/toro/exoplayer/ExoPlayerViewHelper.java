// Stand-in for Toro (im.ene.toro, not served): ExoPlayerViewHelper, the inline player of one feed
// row, which plays a media Uri in the row's PlayerView.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays one media Uri in one PlayerView. The player is taken from the creator on the first
 * {@link #play()} and handed back by {@link #releasePlayer()}; a later play() starts again from the
 * beginning.
 */
public final class ExoPlayerViewHelper {

    private final ExoCreator creator;
    private final PlayerView playerView;
    private final Uri mediaUri;
    private ExoPlayer player;

    public ExoPlayerViewHelper(ExoCreator creator, PlayerView playerView, Uri mediaUri) {
        this.creator = creator;
        this.playerView = playerView;
        this.mediaUri = mediaUri;
    }

    /** True while playback is running or about to (buffering with play requested). */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void play() {
        if (player == null) {
            player = creator.acquirePlayer();
            player.setMediaSource(creator.createMediaSource(mediaUri));
            player.prepare();
            playerView.setPlayer(player);
        }
        player.play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            playerView.setPlayer(null);
            creator.releasePlayer(player);
            player = null;
        }
    }
}
