package app.home.callbacks

import android.view.View
import com.google.android.gms.ads.VideoController
import com.dratevan.ui.screen.home.PostDetailsActivity

class PostVideoCallbacks(private val activity: PostDetailsActivity) : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        super.onVideoEnd()
        // When playback ends, the still image and play button come back and the controls hide
        // before the player state decides what follows.
        activity.binding.apply {
            videoContainer.removeAllViews()
            postImage.visibility = View.VISIBLE
            playButton.visibility = View.VISIBLE
            videoControls.visibility = View.GONE
            activity.player?.apply {
                if (h()) {
                    p(false)
                    t()
                    activity.showVideoOverlay()
                    videoOverlay.visibility = View.VISIBLE
                } else {
                    videoOverlay.visibility = View.GONE
                    p(true)
                    activity.resumeVideoState()
                    t()
                }
            } ?: activity.reloadVideo()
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
        // Once playback starts, the overlay, still image and ad container are hidden so only the
        // video shows.
        activity.binding.apply {
            videoOverlay.visibility = View.GONE
            postImage.visibility = View.GONE
            adContainer.visibility = View.GONE
        }

    }
}
