/*
 * Listens to ad load events; both overrides only call the AdListener defaults, and the failure
 * override also builds a string from the error code.
 */
package com.dratevan.ui.screen.home

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLogListener : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // message is built but not used
        "Ads: Failed ${error.code}"
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
