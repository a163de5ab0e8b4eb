/*
 * Sends a message through the view model's repository. The result goes through
 * SendMessageCallback, so a success updates the view model's LiveData before the caller's callback
 * runs.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel

suspend fun sendMessage(
    viewModel: MessagesViewModel,
    channelId: Int, text: String, type: Int,
    callback: (APIResult<Pair<MessagesChannel?, Message?>>) -> Unit
) =
    viewModel.messagesRepository.sendMessages(channelId, text, type, SendMessageCallback(viewModel, callback))
