/*
 * Handles the result of marking one notification read: progress and failure are ignored. On
 * success, the entry at position in the view model's notification list gets isRead set to 1.
 */
package app.home.callbacks

import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.NotificationActivity

class NotificationReadHandler(
    val activity: NotificationActivity,
    val position: Int,
) : (APIResult<*>) -> Unit {

    override fun invoke(apiResult: APIResult<*>) {
        when (apiResult) {
            is APIResult.InProgress -> Unit
            is APIResult.Failure -> Unit
            is APIResult.Success -> {
                activity.let { home ->

                    home.viewModel.notificationsLiveData.value!![position].isRead = 1
                    // The adapter is handed that same list, so the redraw shows the change.
                    home.adapter.notifications =
                        home.viewModel.notificationsLiveData.value!!
                    home.adapter.notifyDataSetChanged()
                    home.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
