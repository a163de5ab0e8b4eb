package app.home.callbacks

import android.view.View
import coil.load
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.dratevan.R
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Maps player state changes to the visibility of the post details media views. For "mp3" posts it
 * also sets the audio cover.
 */
class PlayerEventListener(private val activity: PostDetailsActivity) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onSeekProcessed() {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        activity.binding.apply {
            // Keeps the screen awake only while play is wanted and the player is neither idle nor
            // ended. For example, READY with playWhenReady false lets the screen sleep.
            playerContainer.keepScreenOn = (!(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && playWhenReady)

            when (playbackState) {
                Player.STATE_IDLE -> {

                    playerContainer.visibility = View.VISIBLE

                    //Cover view on top of player
                    coverView.visibility = View.VISIBLE

                    activity.showMediaViews()

                    //If audio is playing, load cover image
                    if (activity.viewModel.currentPost.postMediaType == "mp3") {
                        // The default mp3 cover shows until postMediaCover has loaded.
                        audioCover.load(activity.viewModel.currentPost?.postMediaCover) {
                            placeholder(R.drawable.ic_mp3_default_cover)
                        }
                    }
                }

                Player.STATE_READY -> {
                    activity.showPlaybackReady()

                    errorView.visibility = View.GONE
                    coverView.visibility = View.GONE

                    playerContainer.visibility = View.VISIBLE
                    contentView.visibility = View.VISIBLE

                    //If audio comes, load cover image- but only for audio!
                    if (activity.viewModel.currentPost.postMediaType == "mp3") {
                        // On READY the audio cover becomes the placeholder_audio drawable, not
                        // postMediaCover.
                        Glide.with(activity).asBitmap()
                            .load(R.drawable.placeholder_audio)
                            .into(audioCover)
                    }
                }

                Player.STATE_BUFFERING -> {
                    // errorView is shown while buffering and hidden again on READY or ENDED.
                    errorView.visibility = View.VISIBLE
                    contentView.visibility = View.VISIBLE

                    activity.showMediaViews()

                    coverView.visibility = View.GONE

                    //If audio comes, load cover image- but only for audio!
                    if (activity.viewModel.currentPost.postMediaType == "mp3") {
                        audioCover.load(activity.viewModel.currentPost?.postMediaCover) {
                            placeholder(R.drawable.ic_mp3_default_cover)
                        }
                    }
                }

                Player.STATE_ENDED -> {

                    playerContainer.visibility = View.VISIBLE

                    overlayView.visibility = View.VISIBLE
                    errorView.visibility = View.GONE
                    contentView.visibility = View.VISIBLE

                    activity.showMediaViews()

                    // The player is released and its reference cleared, so a new one is needed to
                    // play again.
                    activity.releasePlayer()
                    activity.player = null

                    val currentPost = activity.viewModel.currentPost

                    // Types "", "image" and "text" change nothing here. Only "video" and "mp3"
                    // show audioCover.
                    when (currentPost?.postMediaType) {
                        "" -> {

                        }
                        "image" -> {

                        }
                        "video" -> {
                            audioCover.visibility = View.VISIBLE
                            playerContainer.visibility = View.VISIBLE
                        }
                        "mp3" -> {
                            audioCover.visibility = View.VISIBLE
                            audioCover.load(activity.viewModel.currentPost?.postMediaCover) {
                                placeholder(R.drawable.ic_mp3_default_cover)
                            }
                        }
                        "text" -> {

                        }
                    }

                    playerContainer.visibility = View.VISIBLE

                    //Cover view on top of player
                    coverView.visibility = View.VISIBLE

                    activity.showPlayerControls()
                }
            }
        }
    }
}
