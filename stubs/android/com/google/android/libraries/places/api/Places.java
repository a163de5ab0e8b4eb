// Stand-in for Google Places (com.google.android.libraries.places, not served): Places, where the
// Places client is set up.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Must be initialized before an autocomplete screen is built. */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    /** The stand-in asks no server, so the key is only kept. */
    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
