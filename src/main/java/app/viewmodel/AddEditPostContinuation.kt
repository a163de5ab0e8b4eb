package app.viewmodel

import com.dratevan.data.entity.APIResult2
import com.dratevan.data.entity.Post

internal class AddEditPostContinuation(
    private val viewModel: AddPostViewModel,
    private val post: Post,
    private val title: String,
    private val content: String,
    private val onResult: (APIResult2<String>) -> Unit,
) {
    suspend fun invokeSuspend() {
        // Each APIResult2 case, InProgress included, reaches onResult unchanged; nothing is
        // written to the view model here.
        viewModel.postRepository.addEditPost(post, title, content) { when (it) { is APIResult2.Success -> onResult(it); is APIResult2.Failure -> onResult(it); is APIResult2.InProgress -> onResult(it) } }
    }
}
