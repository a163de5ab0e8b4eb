/*
 * Swaps the post details screen between a video ad and the post's own media. When the ad video
 * starts, it hides the post image, the audio button and the ad spinner. When the video ends, it
 * clears and hides the ad container, shows the image and overlay again, and toggles the audio
 * player.
 */
package app.home.callbacks

import android.view.View
import com.google.android.gms.ads.VideoController
import com.dratevan.ui.screen.home.PostDetailsActivity

class PostVideoCallbacks(private val activity: PostDetailsActivity) : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
        activity.binding.apply {
            clPDVideoAd.removeAllViews()
            ivPostImage.visibility = View.VISIBLE
            clOverlay.visibility = View.VISIBLE
            clPDVideoAd.visibility = View.GONE
            // A playing player is paused with its timer and shows the button; a paused one starts
            // with its timer; with no player, initPlayer runs.
            activity.player?.apply {
                if (playWhenReady) {
                    playWhenReady = false
                    playbackState
                    activity.pauseTimer()
                    ivPostAudioPlayPause.visibility = View.VISIBLE
                } else {
                    ivPostAudioPlayPause.visibility = View.GONE
                    playWhenReady = true
                    activity.startTimer()
                    playbackState
                }
            } ?: activity.initPlayer()
        }
    }

    override fun onVideoMute(p0: Boolean) {
        super.onVideoMute(p0)

    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoPlay() {
        super.onVideoPlay()
    }

    override fun onVideoStart() {
        super.onVideoStart()
        activity.binding.apply {
            ivPostAudioPlayPause.visibility = View.GONE
            ivPostImage.visibility = View.GONE
            pbVideoAd.visibility = View.GONE
        }

    }
}
