package app.profile.listeners

import androidx.lifecycle.Observer
import com.dratevan.data.entity.Country
import com.dratevan.ui.screen.profile.AboutActivity

class CountryListObserver(private val activity: AboutActivity) : Observer<ArrayList<Country>?> {
    /**
     * Throws on a null list. For each country whose name exactly matches the trimmed edtCountry
     * text, stores its phone code and gives the user its id. With duplicates the last match wins,
     * and no match leaves both unchanged.
     */
    override fun onChanged(t: ArrayList<Country>?) {
        t!!.forEach {
            val name = it.name
            val country = activity.bi.edtCountry.text.toString().trim()
            if (name == country) {
                activity.userPreferences.setCountryId(it.phoneCode)
                activity.user.countryId = it.id.toString()
            }
        }
    }
}
