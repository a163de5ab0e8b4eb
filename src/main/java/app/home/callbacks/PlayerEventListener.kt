/*
 * Keeps the post details screen's media views in step with ExoPlayer playback states. Each of the
 * four states (IDLE, BUFFERING, READY and ENDED) sets the visibility of the player view, the
 * buffering progress bar, the play/pause cover and the details card. For "mp3" posts each state
 * also puts an image into ivPostImage. ENDED also releases the player through the activity and
 * clears activity.player before showing the overlay and player controls, while playback errors are
 * received but ignored.
 */
package app.home.callbacks

import android.view.View
import coil.load
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.dratevan.R
import com.dratevan.ui.screen.home.PostDetailsActivity

class PlayerEventListener(private val activity: PostDetailsActivity) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {}

    fun onSeekProcessed() {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        activity.binding.apply {
            // The screen stays awake only while playback is wanted and the state is BUFFERING or
            // READY; a paused player in READY (playWhenReady false) lets it sleep.
            exoAudio.keepScreenOn = (!(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && playWhenReady)

            when (playbackState) {
                Player.STATE_IDLE -> {

                    exoAudio.visibility = View.VISIBLE

                    //Cover view on top of player
                    ivPostAudioPlayPause.visibility = View.VISIBLE

                    activity.showMediaViews()

                    //If audio is playing, load cover image
                    if (activity.viewModel.currentPost?.postMediaType == "mp3") {
                        // Coil shows the default mp3 cover drawable until postMediaCover has
                        // loaded.
                        ivPostImage.load(activity.viewModel.currentPost?.postMediaCover) {
                            placeholder(R.drawable.ic_mp3_default_cover)
                        }
                    }
                }

                Player.STATE_READY -> {
                    // This callback also fires when only playWhenReady changes, so startTimer can
                    // run several times during one playback.
                    activity.startTimer()

                    pbVideo.visibility = View.GONE
                    ivPostAudioPlayPause.visibility = View.GONE

                    exoAudio.visibility = View.VISIBLE
                    cvPostDetails.visibility = View.VISIBLE

                    //If audio comes, load cover image- but only for audio!
                    if (activity.viewModel.currentPost?.postMediaType == "mp3") {
                        // In READY an mp3 post gets the static audio placeholder drawable through
                        // Glide, replacing the cover that IDLE or BUFFERING loaded through Coil.
                        Glide.with(activity).asBitmap()
                            .load(R.drawable.placeholder_audio)
                            .into(ivPostImage)
                    }
                }

                Player.STATE_BUFFERING -> {
                    // pbVideo is shown while buffering and hidden again on READY or ENDED.
                    pbVideo.visibility = View.VISIBLE
                    cvPostDetails.visibility = View.VISIBLE

                    activity.showMediaViews()

                    ivPostAudioPlayPause.visibility = View.GONE

                    //If audio comes, load cover image- but only for audio!
                    if (activity.viewModel.currentPost?.postMediaType == "mp3") {
                        ivPostImage.load(activity.viewModel.currentPost?.postMediaCover) {
                            placeholder(R.drawable.ic_mp3_default_cover)
                        }
                    }
                }

                Player.STATE_ENDED -> {

                    exoAudio.visibility = View.VISIBLE

                    clOverlay.visibility = View.VISIBLE
                    pbVideo.visibility = View.GONE
                    cvPostDetails.visibility = View.VISIBLE

                    activity.showMediaViews()

                    // From here activity.player is null, so any later use of it must expect null
                    // until a new player is assigned.
                    activity.releasePlayer()
                    activity.player = null

                    val currentPost = activity.viewModel.currentPost

                    // Types "", "image" and "text" change nothing here. Only "video" and "mp3"
                    // show ivPostImage.
                    when (currentPost?.postMediaType) {
                        "" -> {

                        }
                        "image" -> {

                        }
                        "video" -> {
                            ivPostImage.visibility = View.VISIBLE
                            exoAudio.visibility = View.VISIBLE
                        }
                        "mp3" -> {
                            ivPostImage.visibility = View.VISIBLE
                            ivPostImage.load(activity.viewModel.currentPost?.postMediaCover) {
                                placeholder(R.drawable.ic_mp3_default_cover)
                            }
                        }
                        "text" -> {

                        }
                    }

                    // exoAudio ends visible for every media type, whatever the branch above did.
                    exoAudio.visibility = View.VISIBLE

                    //Cover view on top of player
                    ivPostAudioPlayPause.visibility = View.VISIBLE

                    // Controls are shown last, after the player is released and the cover views
                    // are in place.
                    activity.showPlayerControls()
                }
            }
        }
    }
}
