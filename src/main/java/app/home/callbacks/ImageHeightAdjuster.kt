/*
 * Resizes the post image view so its height keeps the post's height-to-width ratio at the view's
 * current width. The view needs a measured width first, because a width of zero gives a height of
 * zero.
 */
package app.home.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.data.entity.Post
import com.dratevan.ui.screen.home.PostDetailsActivity

class ImageHeightAdjuster(private val post : Post, private val activity: PostDetailsActivity) : Runnable{

    override fun run() {
        try {
            val ratio = post.postImageHeight?.div(post.postImageWidth!!)
            if (ratio != null) {
                val layoutParams = activity.binding.ivPostImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = (activity.binding.ivPostImage.width * ratio).toInt()
                activity.binding.ivPostImage.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            // A null width makes the !! throw; the exception is printed and the image keeps its
            // old height.
            e.printStackTrace()
        }
    }

}
