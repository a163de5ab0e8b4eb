/*
 * Starts the Places autocomplete search in full-screen mode as soon as the activity is created,
 * then returns the chosen place to its own caller. Places is initialized with apiKey before the
 * intent is built. The search asks only for the ID and NAME fields, the two values copied into the
 * returned Location. Once that result arrives, onActivityResult sets this activity's result and
 * finishes it.
 */
package com.dratevan.ui.screen.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dratevan.R
import app.databinding.RootLayoutBinding
import com.dratevan.data.entity.Location
import app.viewmodel.AddPostViewModel

class SearchLocationActivity : AppCompatActivity() {

    private lateinit var binding: RootLayoutBinding
    /**
     * Results come back under this code. onActivityResult hands the chosen place back to the
     * caller.
     */
    private val autocompleteRequestCode = 1
    private var apiKey = "YOUR_PLACES_API_KEY"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == autocompleteRequestCode) {
            // The place goes back under "location" as a Location of its id and name; a search
            // left with no place gives the caller RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val place = Autocomplete.getPlaceFromIntent(data)
                // A missing id or name becomes an empty string, and the third Location argument is
                // always empty.
                setResult(Activity.RESULT_OK, Intent().putExtra("location", Location(place.id ?: "", place.name ?: "", "")))
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }

    /**
     * Back also reports RESULT_OK but attaches no data, so a caller must check for the "location"
     * extra rather than rely on the result code alone.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RootLayoutBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_search_location,
                null,
                false
            )
        )
        setContentView(binding.rootLayout)
        val viewModel = ViewModelProvider(this).get(
            AddPostViewModel::class.java
        )
        // This has to run before the autocomplete intent is built below.
        Places.initialize(this, apiKey)
        // Only these fields are requested, so any other Place value read in onActivityResult would
        // be missing unless it is added here.
        val fields = listOf(Place.Field.ID, Place.Field.NAME)
        val intent =
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this)
        startActivityForResult(intent, autocompleteRequestCode)
    }
}
