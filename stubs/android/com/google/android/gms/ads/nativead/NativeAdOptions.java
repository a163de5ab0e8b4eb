// Stand-in for AdMob (play-services-ads, not rebuilt): NativeAdOptions, how native ads are loaded.
package com.google.android.gms.ads.nativead;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoOptions;

/** How native ads are loaded: here, only the video options. */
public final class NativeAdOptions {

    @Nullable private final VideoOptions videoOptions;

    private NativeAdOptions(@Nullable VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    @Nullable
    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public static final class Builder {

        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
