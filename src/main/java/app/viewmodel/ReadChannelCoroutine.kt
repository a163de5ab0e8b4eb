/*
 * Marks a channel as read up to messageId through the view model's repository, with results passed
 * on by ReadChannelCallback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun readChannel(
    viewModel: MessagesViewModel, channelId: Int, messageId: Int,
    callback: (APIResult<String>) -> Unit
) = viewModel.messagesRepository.readChannel(channelId, messageId, ReadChannelCallback(callback::invoke))
