package app.viewmodel

import com.dratevan.data.entity.UploadResult
import com.dratevan.data.entity.Post

internal class AddEditPostContinuation(
    private val viewModel: AddPostViewModel,
    private val post: Post,
    private val title: String,
    private val content: String,
    private val onResult: (UploadResult<String>) -> Unit,
) {
    suspend fun invokeSuspend() {
        // Each UploadResult case, InProgress included, reaches onResult unchanged; nothing is
        // written to the view model here.
        viewModel.postRepository.addEditPost(post, title, content) { when (it) { is UploadResult.Success -> onResult(it); is UploadResult.Failure -> onResult(it); is UploadResult.InProgress -> onResult(it) } }
    }
}
