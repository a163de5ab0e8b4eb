/*
 * Sends limit, offset and orderType to settingRepository's notificationSetting and passes every
 * result to the callback unchanged, without updating any view model state.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun SettingViewModel.notificationSettingCoroutine(
    limit: Int,
    offset: Int,
    orderType: Int,
    callback: (APIResult<String>) -> Unit
){
    settingRepository.notificationSetting(limit, offset, orderType) {
        when (it) {
            is APIResult.Success -> callback.invoke(it)
            is APIResult.Failure -> callback.invoke(it)
            APIResult.InProgress -> callback.invoke(it)
        }
    }
}
