/*
 * Scales a post row's media image to the post's height-to-width ratio at the image's current
 * width. A null height leaves the layout untouched, and a holder with no position is skipped.
 */
package app.feed.adapter

import androidx.constraintlayout.widget.ConstraintLayout

class ImageHeightRunnable(
    val holder: PostAdapter.PostViewHolder,
    val adapter: PostAdapter
) : Runnable {
    override fun run() {
        if (holder.bindingAdapterPosition != -1) {
            try {
                val imgHeight = adapter.posts[holder.bindingAdapterPosition].postImageHeight
                // Example: 400 over 800 gives 0.5, so a 1000 px wide image becomes 500 px tall. A
                // height of 0 gives a height of 0.
                val ratio: Float? =
                    if (imgHeight == null) null else (imgHeight / adapter.posts[holder.bindingAdapterPosition].postImageWidth!!)

                if (ratio != null) {
                    val layoutParams = holder.mediaImage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = (holder.mediaImage.width * ratio).toInt()
                    holder.mediaImage.layoutParams = layoutParams
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
