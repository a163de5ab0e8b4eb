/*
 * Follows ExoPlayer state changes for the video player activity. It shows the loading bar only
 * while buffering and keeps the screen on only while playback is wanted and the player is neither
 * idle nor ended. When playback ends it releases the player and closes the activity.
 */
package app.home.callbacks

import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dratevan.ui.screen.home.VideoPlayerActivity

class VideoPlayerEventListener(
    private val activity: VideoPlayerActivity
) : Player.Listener {

    fun onSeekProcessed() {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val binding = activity.binding
        // Example: playWhenReady true in STATE_BUFFERING keeps the screen on, while the same flag
        // in STATE_ENDED turns it off.
        binding.playerView.keepScreenOn =
            !(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && playWhenReady

        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.loadingBar.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                // Video is ready to play
                binding.loadingBar.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
                // Video has ended
                binding.loadingBar.visibility = View.GONE
                activity.releasePlayer()
                activity.finish() // Close the activity when the video ends
            }
            Player.STATE_IDLE -> {
                // Player is idle
                binding.loadingBar.visibility = View.GONE
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {}
}
