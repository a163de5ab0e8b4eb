/*
 * Fetches the message channels from messagesRepository and relays every result to the callback,
 * storing successful data in channels first.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.MessagesChannel

suspend fun MessagesViewModel.getMessagesChannelCoroutine(
    callback: (APIResult<ArrayList<MessagesChannel>>) -> Unit
){
        messagesRepository.getMessagesChannel() {
            when (it) {
                is APIResult.Success -> {
                    // Set before the callback runs, so the caller can already read the updated
                    // channels.
                    channels.value = it.data
                    callback.invoke(it)
                }
                is APIResult.Failure -> callback.invoke(it)
                APIResult.InProgress -> callback.invoke(it)
            }
        }
}
