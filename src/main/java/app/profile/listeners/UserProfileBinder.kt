/*
 * Binds a user profile into the profile edit form when a load request reports back with a message,
 * a success flag and an optional User. Results are ignored once the fragment is no longer added.
 * On success it hides progress, stores the User on the fragment and fills the photo, country code,
 * gender, birth date, name, email, about, phone and country fields, normalizing some User values
 * along the way. On failure it hides progress and shows the message in a red snackbar.
 */
package app.profile.listeners

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.User
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserProfileBinder(private val fragment: ProfileEditFragment) :
    ((String, Boolean, User?) -> Unit) {

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun invoke(p1: String, p2: Boolean, p3: User?) {
        // binding and requireActivity are used below with forced non-null access, so results for a
        // fragment that is not added are dropped here.
        if (fragment.isAdded) {
            if (p2) {
                ProfileEditFragment.hideProgress(fragment)

                p3?.let {
                    // The same object is stored, so the "+1" default and the localized gender
                    // written below are also what fragment.user holds.
                    fragment.user = it
                }

                p3?.let {
                    val binding = fragment.binding!!
                    // An empty thumb URL loads the bundled profile drawable instead. The same
                    // drawable serves as the placeholder while a URL loads.
                    if (it.userProfileThumb.isNotEmpty()) {
                        binding.ivProfile.load(it.userProfileThumb) {
                            placeholder(R.drawable.ic_profile)
                        }
                    } else {
                        binding.ivProfile.load(R.drawable.ic_profile) {
                            placeholder(R.drawable.ic_profile)
                        }
                    }

                    // Null, empty and whitespace-only codes all end as the default. The outer
                    // check catches null and "", and the inner one catches values like " ". Each
                    // shows country code 1 and stores "+1".
                    if (!it.mobileCountryCode.isNullOrEmpty()) {
                        if (it.mobileCountryCode.isNullOrBlank()) {
                            binding.tvCountryCode.setText(fragment.getString(R.string.country_code, 1))
                            it.mobileCountryCode = "+1"
                        } else {
                            binding.tvCountryCode.setText(it.mobileCountryCode)
                        }
                    } else {
                        binding.tvCountryCode.setText(fragment.getString(R.string.country_code, 1))
                        it.mobileCountryCode = "+1"
                    }
                    // Only the exact lowercase values "female", "male" and "other" map to
                    // localized labels. Anything else, including null or "Female", becomes "" and
                    // overwrites the stored gender.
                    it.gender = when (it.gender) {
                        "female" -> fragment.getString(R.string.female)
                        "male" -> fragment.getString(R.string.male)
                        "other" -> fragment.getString(R.string.other)
                        else -> ""
                    }
                    if (it.dob.isNullOrEmpty()) {
                        // A single space is written rather than an empty string, both here and
                        // when parsing fails below.
                        binding.edtUserBirthDate.setText(" ")
                    } else {
                        val requirDateFormat = SimpleDateFormat("mm/dd/yyyy", Locale.ENGLISH)
                        // The stored date is parsed with the first pattern, turned into epoch
                        // milliseconds through a Calendar and formatted with the second pattern.
                        // Any parse exception yields null.
                        val timestampFromDate =
                            try {
                                val dateFromString =
                                    SimpleDateFormat(
                                        "dd-mm-yyyy",
                                        Locale.ENGLISH
                                    ).parse(it.dob!!)
                                val instance = Calendar.getInstance()
                                instance.time = dateFromString
                                instance.timeInMillis
                            } catch (e: Exception) {
                                Log.d("Error", "ErrorOnDateConversation")
                                null
                            }
                        binding.edtUserBirthDate.setText(timestampFromDate?.let { t -> requirDateFormat.format(Date(t)) } ?: " ")
                    }
                    binding.edtFirstName.setText(it.firstName)
                    binding.edtLastName.setText(it.lastName)
                    binding.edtEmail.setText(it.email)
                    binding.edtUserGender.setText(it.gender)
                    binding.edtAbout.setText(it.aboutMe)
                    // Left padding of the phone field depends on the width of the country code prefix
                    val countrycode = binding.tvCountryCode.text.toString().trim().length
                    // Lengths 2 to 8 and 16 pick a dp width. Any other length gives null and
                    // leaves the field's padding as it was.
                    val dp =
                        when (countrycode) {
                            2 -> 70
                            3 -> 90
                            4 -> 100
                            5 -> 110
                            6 -> 110
                            7 -> 120
                            8 -> 140
                            16 -> 180
                            else -> null
                        }
                    dp?.let { i ->
                        val d1 = fragment.resources.displayMetrics.density
                        // dp becomes pixels by truncating dp × density + 0.5. For example, 90 dp
                        // at density 2.0 gives 180.5, so the left padding is 180 px, and the fixed
                        // 20 dp right side gives 40 px.
                        binding.edtPhoneNumber.setPadding(
                            (i * d1 + 0.5f).toInt(),
                            0,
                            (20 * fragment.resources.displayMetrics.density + 0.5f).toInt(),
                            0
                        )
                    }

                    binding.edtPhoneNumber.setText(it.phoneNumber)
                }
                // This runs even when p3 is null, in which case the country field is cleared to
                // "".
                if (p3?.country.isNullOrEmpty()) {
                    fragment.binding!!.edtUserCountry.setText("")
                } else {
                    fragment.binding!!.edtUserCountry.setText(p3?.country)
                }
            } else {
                ProfileEditFragment.hideProgress(fragment)
                val root = fragment.binding!!.root
                // The activity is needed only to resolve the red color.
                val activity = fragment.requireActivity()
                val snackbar = Snackbar.make(root, p1, Snackbar.LENGTH_LONG)
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }
        }
    }

}
