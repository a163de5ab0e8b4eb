/*
 * Forwards a channel deletion by id to the view model's messages repository and passes every
 * result state, including in-progress, to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun deleteChannelCoroutine(
    viewModel: MessagesViewModel,
    id: Int,
    callback: (data: APIResult<String>) -> Unit
) {
    viewModel.messagesRepository.deleteChannel(id, callback = {
        when (it) {
            is APIResult.Success -> callback(it)
            is APIResult.Failure -> callback(it)
            APIResult.InProgress -> callback(it)
        }
    })

}
