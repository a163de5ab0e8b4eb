package app.main.ui.screen.home

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Puts the freshly loaded comments into the current post and redraws the comment section. A
 * failure keeps the comments the post came with.
 */
class CommentListResultHandler(private val activity: PostDetailsActivity) : (APIResult<ArrayList<Comment>>) -> Unit {
    override fun invoke(result: APIResult<ArrayList<Comment>>) {
        if (result is APIResult.Success) {
            val post = activity.viewModel.post!!
            post.commentList = result.data
            activity.updateComments(post)
        }
    }
}
