/*
 * Sends a read or unread flag for one notification id through the home view model's comment
 * repository and relays every result state to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun notificationReadCoroutine(
    viewModel: HomeViewModel,
    id: Int,
    isRead: Int,
    callback: (data: APIResult<Int>) -> Unit
) {
    viewModel.commentRepository.notificationReadUnRead(isRead, id) {
        when (it) {
            is APIResult.Success -> callback(it)
            is APIResult.Failure -> callback(it)
            APIResult.InProgress -> callback(it)
        }
    }
}
