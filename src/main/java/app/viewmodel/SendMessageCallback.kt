/*
 * Wraps a send-message callback so that a successful send first updates the view model. The
 * returned channel and message are stored, and the message is appended to messages. Only then is
 * the caller's callback run. Failure and in-progress results pass straight through.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel

class SendMessageCallback(
    private val viewModel: MessagesViewModel,
    private val callback: (APIResult<Pair<MessagesChannel?, Message?>>) -> Unit
) : (APIResult<Pair<MessagesChannel?, Message?>>) -> Unit {
    override fun invoke(result: APIResult<Pair<MessagesChannel?, Message?>>) {
        when (result) {
            is APIResult.Success -> {
                viewModel.selectedChannel.value = result.data.first
                viewModel.latestMessage.value = result.data.second

                if (viewModel.messages.value == null) {
                    // With no list yet, a new one is started holding just this message.
                    viewModel.messages.value = arrayListOf(viewModel.latestMessage.value!!)
                } else {
                    viewModel.messages.value?.add(viewModel.latestMessage.value!!)
                    // Reassigning the same list makes LiveData notify its observers, which the
                    // in-place add alone does not do.
                    viewModel.messages.value = viewModel.messages.value
                }
                callback(result)
            }
            is APIResult.Failure -> callback(result)

            is APIResult.InProgress -> callback(result)
        }
    }
}
