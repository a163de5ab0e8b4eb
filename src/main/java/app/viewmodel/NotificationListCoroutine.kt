/*
 * Loads the notification list through commentRepository and forwards each result kind to the
 * callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Notification

suspend fun HomeViewModel.notificationListCoroutine(callback: (APIResult<ArrayList<Notification>>) -> Unit) {
    commentRepository.getNotificationList { result ->

        if (result is APIResult.Success) {
            // Only a success stores data, and it is set before the callback, so observers and the
            // caller see the same list.
            notificationsLiveData.value = result.data
            callback(result)
        } else if (result is APIResult.Failure) {
            callback(result)
        } else if (result == APIResult.InProgress) {
            callback(result)
        }
    }
}
