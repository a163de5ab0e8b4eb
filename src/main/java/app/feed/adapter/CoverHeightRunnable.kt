/*
 * Sizes a post row's player view and shows it. The height comes from the post's stored image
 * height-to-width ratio, scaled to the current width of the row's media image. A post with a null
 * or zero height instead gets the fixed audio height, and its visibility is left unchanged. A
 * holder with no adapter position is skipped.
 */
package app.feed.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.R

class CoverHeightRunnable(
    val holder: PostAdapter.PostViewHolder,
    val adapter: PostAdapter
) : Runnable {
    override fun run() {
        if (holder.bindingAdapterPosition != -1) {
            val imgHeight = adapter.posts[holder.bindingAdapterPosition].postImageHeight
            if (imgHeight != null && imgHeight != 0f) {
                try {
                    // Example: a height of 600 and a width of 800 give 0.75, so a media image 1080
                    // px wide makes the player 810 px tall. A null width throws here and is caught
                    // below, which leaves the view unchanged.
                    val ratio: Float? =
                        (imgHeight / adapter.posts[holder.bindingAdapterPosition].postImageWidth!!)

                    if (ratio != null) {
                        val layoutParams =
                            holder.playerView.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = (holder.mediaImage.width * ratio).toInt()
                        holder.playerView.layoutParams = layoutParams
                        holder.playerView.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val layoutParams =
                    holder.playerView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height =
                    adapter.context.resources.getDimensionPixelSize(R.dimen.audio_height)
                holder.playerView.layoutParams = layoutParams
            }
        }
    }
}
