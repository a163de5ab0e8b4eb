// Stand-in for AdMob (play-services-ads, not rebuilt): AdListener, the load events of an ad.
package com.google.android.gms.ads;

/** Load events of an ad; override the ones wanted. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
