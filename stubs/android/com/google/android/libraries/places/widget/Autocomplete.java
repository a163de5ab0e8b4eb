// Stand-in for Google Places (com.google.android.libraries.places, not served): Autocomplete, which
// builds the intent of the place search screen.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/** The place search screen; start its intent for a result. */
public final class Autocomplete {

    private Autocomplete() {
    }

    /** The place in a RESULT_OK result of the place search screen. */
    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(AutocompleteActivity.EXTRA_PLACE);
    }

    public static final class IntentBuilder {

        private final List<Place.Field> fields;

        /** The stand-in has one look, so the mode changes nothing. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        /** Throws IllegalStateException when Places has not been initialized. */
        public Intent build(Context context) {
            if (!Places.isInitialized()) {
                throw new IllegalStateException("Places must be initialized first.");
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_FIELDS, new ArrayList<>(fields));
        }
    }
}
