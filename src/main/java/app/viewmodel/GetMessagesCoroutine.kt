/*
 * Fetches one channel's messages by ID and forwards every result to the callback, storing
 * successful data in the view model first.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel

suspend fun MessagesViewModel.getMessagesCoroutine(
    channelID: Int,
    callback: (APIResult<Pair<MessagesChannel, ArrayList<Message>>>) -> Unit
){
    messagesRepository.getMessages(channelID) {
        when (it) {
            is APIResult.Success -> {
                // The pair's first is the channel and its second is the message list; both are
                // stored before the callback.
                currentChannel.value = it.data.first
                messages.value = it.data.second
                callback.invoke(it)
            }
            is APIResult.Failure -> callback.invoke(it)
            APIResult.InProgress -> callback.invoke(it)
        }
    }
}
