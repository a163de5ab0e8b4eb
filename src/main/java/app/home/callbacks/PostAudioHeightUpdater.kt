package app.home.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.R
import com.dratevan.data.entity.Post
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Sizes exoAudio to match the post image's aspect ratio. It reads ivPostImage.width, so it
 * must run after that view is laid out; otherwise the width is 0 and so is the height.
 */
class PostAudioHeightUpdater(
    val post: Post,
    val activity: PostDetailsActivity,
) : Runnable {

    override fun run() {
        val endH = PostDetailsActivity.DEFAULT_INDEX
        // A null or zero image height falls back to the fixed audio_height dimension.
        if (post.postImageHeight == null || post.postImageHeight == 0.0f) {
            (activity.binding.exoAudio.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    height = activity.resources
                        .getDimensionPixelSize(R.dimen.audio_height)
                }.also {
                    // Assigning layoutParams back is what makes the view lay out again with the
                    // new height.
                    activity.binding.exoAudio.layoutParams = it
                }

            return
        }
        try {
            // Example: an image 600 high and 800 wide gives 0.75, so a 1080 px wide ivPostImage
            // makes the container 810 px tall.
            val aspectRatio = post.postImageHeight?.div(post.postImageWidth!!)
            aspectRatio?.let {
                (activity.binding.exoAudio.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        height =
                            (activity.binding.ivPostImage.width * it).toInt()
                    }.also {
                        activity.binding.exoAudio.layoutParams = it
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
