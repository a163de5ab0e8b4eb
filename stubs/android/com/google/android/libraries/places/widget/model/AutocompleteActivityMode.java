// Stand-in for Google Places (com.google.android.libraries.places, not served):
// AutocompleteActivityMode, how the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model;

/** How the autocomplete screen is shown. */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
