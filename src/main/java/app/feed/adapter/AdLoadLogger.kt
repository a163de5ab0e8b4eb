package app.feed.adapter

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Neither callback changes any state. Each one only defers to the AdListener base class.
 */
class AdLoadLogger : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The failure message is built but not written anywhere
        "Ads: Failed ${error.code}"
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

    }
}
