package app.feed.adapter

import android.view.View
import app.feed.adapter.PostAdapter.PostViewHolder
import com.google.android.gms.ads.VideoController

/**
 * Video lifecycle callback for the ad video of a media item in a RecyclerView.
 * It switches the visibility of the item's views as the video starts, plays, pauses and ends.
 *
 * @property adapter The media adapter that owns this callback.
 * @property holder The ViewHolder containing the media player and ad views and elements.
 */
internal class VideoPlaybackCallback(
    private val adapter: PostAdapter,
    private val holder: PostViewHolder
) :
    VideoController.VideoLifecycleCallbacks() {

    /**
     * Called when video starts playing.
     */
    override fun onVideoStart() {
        super.onVideoStart()

        // The position is read fresh on each callback because the holder may have been rebound or
        // unbound since the ad was attached.
        val adapterPosition = holder.bindingAdapterPosition

        // A negative position means the holder is not bound to an item, so posts is not indexed
        // and no view changes.
        if (adapterPosition >= 0) {
            // When isShowVideo is set, the player, its overlay and view icon are hidden and the
            // cover image is shown. Otherwise the player and overlay are shown instead.
            if (adapter.posts[adapterPosition].isShowVideo) {
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.postImage.visibility = View.VISIBLE
                holder.binding.videoPlayerView.visibility = View.GONE
                holder.binding.overlayLayout.visibility = View.GONE
            } else {
                holder.binding.postImage.visibility = View.GONE
                holder.binding.overlayLayout.visibility = View.VISIBLE
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.videoPlayerView.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Called when video mute state changes.
     */
    override fun onVideoMute(isMuted: Boolean) {
        // A mute change alters no view.
        super.onVideoMute(isMuted)

    }

    /**
     * Called when video playback is paused.
     */
    override fun onVideoPause() {
        super.onVideoPause()

        val adapterPosition = holder.bindingAdapterPosition

        if (adapterPosition >= 0) {
            // This is the same layout as onVideoStart, so start, pause and resume all leave the
            // item looking the same.
            if (adapter.posts[adapterPosition].isShowVideo) {
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.postImage.visibility = View.VISIBLE
                holder.binding.overlayLayout.visibility = View.GONE
                holder.binding.videoPlayerView.visibility = View.GONE
            } else {
                holder.binding.postImage.visibility = View.GONE
                holder.binding.overlayLayout.visibility = View.VISIBLE
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.videoPlayerView.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Called when video playback resumes.
     */
    override fun onVideoPlay() {
        super.onVideoPlay()
        val adapterPosition = holder.bindingAdapterPosition

        if (adapterPosition >= 0) {
            // This is the same layout as onVideoStart and onVideoPause.
            if (adapter.posts[adapterPosition].isShowVideo) {
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.postImage.visibility = View.VISIBLE
                holder.binding.overlayLayout.visibility = View.GONE
                holder.binding.videoPlayerView.visibility = View.GONE
            } else {
                holder.binding.postImage.visibility = View.GONE
                holder.binding.overlayLayout.visibility = View.VISIBLE
                holder.binding.viewIcon.visibility = View.GONE
                holder.binding.videoPlayerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when video playback ends.
     */
    override fun onVideoEnd() {
        super.onVideoEnd()

        val adapterPosition = holder.bindingAdapterPosition

        if (adapterPosition >= 0) {
            if (adapter.posts[adapterPosition].isShowVideo) {
                // For isShowVideo posts, the ad views are removed and the player and overlay shown
                // again. If playerHelper is null, nothing is released.
                holder.adView.removeAllViews()
                holder.binding.videoPlayerView.visibility = View.VISIBLE
                holder.binding.overlayLayout.visibility = View.VISIBLE
                holder.binding.postImage.visibility = View.GONE
                holder.playerHelper?.releasePlayer()
            } else {
                // For other posts the end of the ad hides the player and overlay and shows the
                // cover image.
                holder.binding.videoPlayerView.visibility = View.GONE
                holder.binding.overlayLayout.visibility = View.GONE
                holder.binding.postImage.visibility = View.VISIBLE
            }
        }
    }
}
