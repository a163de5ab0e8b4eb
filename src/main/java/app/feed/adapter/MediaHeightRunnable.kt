/*
 * Sets a post row's media image height from the post's height-to-width ratio times the image's
 * current width. It falls back to the fixed audio height when the stored height is null or zero,
 * and it never changes visibility.
 */
package app.feed.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.R

class MediaHeightRunnable(
    val holder: PostAdapter.PostViewHolder,
    val adapter: PostAdapter
) : Runnable {
    override fun run() {
        if (holder.bindingAdapterPosition != -1) {
            val imgHeight = adapter.posts[holder.bindingAdapterPosition].postImageHeight
            if (imgHeight != null && imgHeight != 0f) {
                try {
                    val ratio: Float? =
                        (imgHeight / adapter.posts[holder.bindingAdapterPosition].postImageWidth!!)

                    if (ratio != null) {
                        val layoutParams =
                            holder.mediaImage.layoutParams as ConstraintLayout.LayoutParams
                        // Depends on mediaImage having been measured, since a width of 0 gives a
                        // height of 0. A null stored width throws and is caught, which leaves the
                        // layout as it was.
                        layoutParams.height = (holder.mediaImage.width * ratio).toInt()
                        holder.mediaImage.layoutParams = layoutParams
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val layoutParams =
                    holder.mediaImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height =
                    adapter.context.resources.getDimensionPixelSize(R.dimen.audio_height)
                holder.mediaImage.layoutParams = layoutParams
            }
        }
    }
}
