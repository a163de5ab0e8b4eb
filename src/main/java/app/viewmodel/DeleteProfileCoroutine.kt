/*
 * Extension on SettingViewModel that deletes a profile through profileRepository and passes every
 * result state to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun SettingViewModel.deleteProfileCoroutine(
    profileID: String,
    callback: (APIResult<String>) -> Unit
){
    profileRepository.deleteProfile(profileID) {
        when (it) {
            is APIResult.Success -> {
                // Runs before the callback, so the caller hears of success only after these
                // sign-out calls return.
                profileRepository.clearSession()
                profileRepository.signOutGoogle()
                callback.invoke(it)
            }
            is APIResult.Failure -> callback.invoke(it)
            APIResult.InProgress -> callback.invoke(it)
        }
    }
}
