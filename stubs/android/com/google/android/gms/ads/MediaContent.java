// Stand-in for AdMob (play-services-ads, not rebuilt): MediaContent, the media of a native ad.
package com.google.android.gms.ads;

/** The media of a native ad. */
public final class MediaContent {

    private final VideoController videoController;

    MediaContent(VideoController videoController) {
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
