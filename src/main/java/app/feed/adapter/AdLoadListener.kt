package app.feed.adapter

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import android.view.View
import app.feed.adapter.PostAdapter.PostViewHolder

/**
 * Ad load listener implementation for handling ad loading events.
 *
 * @param adapter The media adapter instance associated with the ads.
 * @param holder The view holder associated with the ads.
 */
class AdLoadListener(private val adapter: PostAdapter, private val holder: PostViewHolder) :
    AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // pendingPosition is reset to 0 on failure here and on success in onAdLoaded.
        adapter.pendingPosition = 0
        // The failure message is built but not written anywhere
        "Ads: Failed ${error.code}"
       // This path reads no post, so it runs without a position check. It restores the player and
       // its overlay and releases the player when playerHelper is not null.
       holder.binding.videoPlayerView.visibility = View.VISIBLE
            holder.binding.overlayLayout.visibility = View.VISIBLE
            holder.binding.postImage.visibility = View.GONE
        holder.playerHelper?.releasePlayer()

    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adapter.pendingPosition = 0
        val adapterPosition = holder.bindingAdapterPosition

        // A negative position means the holder is unbound, so posts is not indexed.
        if (adapterPosition >= 0) {
            // This uses the same visibility as VideoPlaybackCallback for each isShowVideo value.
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
}
