// Stand-in for AdMob (play-services-ads, not rebuilt): LoadAdError, why an ad failed to load.
package com.google.android.gms.ads;

/** Why an ad failed to load. The stand-in's placeholder ads always load. */
public final class LoadAdError {

    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
