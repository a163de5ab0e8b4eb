/*
 * Supplies option lists for a selection screen: either countries loaded from the account
 * repository or a fixed gender list built from string resources. Both are published through the
 * same LiveData, so observers show whichever loaded last. Country loading runs on the main
 * dispatcher in a scope tied to this view model's lifetime.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.AccountRepository
import com.dratevan.R
import com.dratevan.data.entity.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectionViewModel(application: Application) :
    AndroidViewModel(application) {
    var context: Context = getApplication<Application>().applicationContext
    private val job = Job()
    private val coroutineScope = CoroutineScope(job + Dispatchers.Main)
    var repository = AccountRepository(context)

    var countriesLiveData = MutableLiveData<ArrayList<Country>>()
    private var genders = ArrayList<Country>()
    var allCountries = ArrayList<Country>()


    fun loadAllCountries() {
        coroutineScope.launch {
            countriesLiveData.value = repository.getAllCountry()
        }
    }

    fun loadGenders() {
        // Clearing first keeps repeated calls from duplicating the three entries.
        genders.clear()
        genders.add(Country(
                name = context.getString(R.string.male)))
        genders.add(Country(
                name = context.getString(R.string.female)))
        genders.add(Country(
                name = context.getString(R.string.other)))
        countriesLiveData.value = genders
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops a pending country load from posting after the view model is
        // cleared.
        job.cancel()
    }

}
