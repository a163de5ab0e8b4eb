package app.profile.listeners

import androidx.lifecycle.Observer
import com.dratevan.data.entity.Country
import com.dratevan.ui.screen.profile.AboutActivity

class CountryListObserver(private val activity: AboutActivity) : Observer<ArrayList<Country>?> {
    /**
     * Throws on a null list. Stores the phone code of each country whose name exactly matches the
     * trimmed edtCountry text. With duplicates the last match wins, and no match leaves the
     * stored id unchanged.
     */
    override fun onChanged(t: ArrayList<Country>?) {
        t!!.forEach {
            val name = it.name
            val country = activity.bi.edtCountry.text.toString().trim()
            if (name == country) {
                activity.userPreferences.setCountryId(it.phoneCode)
            }
        }
    }
}
