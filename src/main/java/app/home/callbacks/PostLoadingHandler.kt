package app.home.callbacks

import com.dratevan.ui.screen.home.PostDetailsActivity

class PostLoadingHandler(private val activity: PostDetailsActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        // Only true acts, and it unfollows. False is ignored, and null fails the cast.
        val loading = p1 as Boolean

        if (loading) {
            activity.handleFollow(false)
        }
    }
}
