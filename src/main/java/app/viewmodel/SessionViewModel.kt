/*
 * Holds an AccountRepository built from the application context, plus a scope that starts on the
 * main dispatcher and is tied to its own Job. It implements Callback and adds no methods of its
 * own.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.common.Callback
import app.data.repository.AccountRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SessionViewModel(application: Application) :
    AndroidViewModel(application), Callback {

    var repository: AccountRepository
    private val context: Context

    private val job = Job()
    val scope = CoroutineScope(job + Dispatchers.Main)

    init {
        // The application context is used so the repository never keeps a screen alive.
        context = getApplication<Application>().applicationContext
        repository = AccountRepository(context)
    }
}
