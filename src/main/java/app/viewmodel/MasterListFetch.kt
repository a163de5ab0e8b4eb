/*
 * Fetches country master data but calls the callback only on success, so a failure gets no
 * callback.
 */
package app.viewmodel

import com.dratevan.data.entity.Country

suspend fun AccountViewModel.masterListFetch(callback: (String, Boolean, ArrayList<Country>?) -> Unit) {
    userRepository.getMasterData { message, success, countries ->
        if (success) {
            callback(message, success, countries)
        }
    }
}
