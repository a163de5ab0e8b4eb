/*
 * Handles the result of a view-count request on the post details screen. Only Failure changes
 * anything: it sets the current post's totalPostViewCounter to 1 when it was null.
 */
package app.home.callbacks

import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity

class PostViewCountHandler(val activity: PostDetailsActivity) : Function1<Any?, Unit>  {

    override fun invoke(p1: Any?) {
        when(p1) {
            is APIResult.Success<*> -> {
            }
            is APIResult.Failure -> {
                // Nothing happens when no post is loaded, because apply runs only on a non-null
                // currentPost.
                activity.viewModel.currentPost?.apply {
                    if (activity.viewModel.currentPost?.totalPostViewCounter == null) {
                        totalPostViewCounter = 1
                    } else {
                        totalPostViewCounter = activity.viewModel.currentPost?.totalPostViewCounter

                    }

                }
            }
            is APIResult.InProgress -> {
            }
        }
    }

}
