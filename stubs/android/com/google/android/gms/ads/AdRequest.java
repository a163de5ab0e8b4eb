// Stand-in for AdMob (play-services-ads, not rebuilt): AdRequest, one request for an ad.
package com.google.android.gms.ads;

/** One request for an ad, with no targeting. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
