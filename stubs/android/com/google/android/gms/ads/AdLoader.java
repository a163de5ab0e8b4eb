// Stand-in for AdMob (play-services-ads, not rebuilt): AdLoader, which loads native ads. No ad
// network is asked: every load hands back one placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads one native ad per {@link #loadAd}: a placeholder with the headline "Ad" and a short
 * video, handed to the native-ad listener and then to the ad listener's onAdLoaded, on the main
 * thread after the caller returns.
 */
public final class AdLoader {

    /** The headline of the placeholder ad. */
    public static final String PLACEHOLDER_HEADLINE = "Ad";

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
        nativeAdOptions = builder.nativeAdOptions;
    }

    public void loadAd(AdRequest request) {
        VideoOptions videoOptions = nativeAdOptions == null ? null : nativeAdOptions.getVideoOptions();
        boolean startMuted = videoOptions == null || videoOptions.getStartMuted();
        NativeAd ad = new NativeAd(PLACEHOLDER_HEADLINE, new MediaContent(new VideoController(startMuted)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        /** The ad unit id names the ad slot; the stand-in serves every slot the same ad. */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
