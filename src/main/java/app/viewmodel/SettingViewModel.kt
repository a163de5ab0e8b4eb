/*
 * Holds the settings screen's shared resources: the application context, a main-thread coroutine
 * scope, and the settings and account repositories that the extension functions call.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.data.repository.AccountRepository
import app.data.repository.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application.applicationContext

    private val job = Job()
    /**
     * Tied to job, so cancelling job cancels every coroutine launched in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    @SuppressLint("StaticFieldLeak")
    var settingRepository: SettingsRepository = SettingsRepository(context)
    @SuppressLint("StaticFieldLeak")
    var profileRepository: AccountRepository = AccountRepository(context)
}
