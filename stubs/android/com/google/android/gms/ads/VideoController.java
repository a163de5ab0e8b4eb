// Stand-in for AdMob (play-services-ads, not rebuilt): VideoController, the player of a native
// ad's video, which reports the video's life to a callback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Plays the placeholder ad's video: a clip of {@link #PLACEHOLDER_VIDEO_MS} with no frames. The
 * callbacks run on the main thread: start (then mute, when the video starts muted), and end.
 */
public final class VideoController {

    /** How long the placeholder video lasts. */
    public static final long PLACEHOLDER_VIDEO_MS = 1000;

    /** Callbacks of a video's life; override the ones wanted. */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean startMuted;
    private VideoLifecycleCallbacks callbacks;

    VideoController(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Starts the video from the beginning; the ad view calls this when it shows the ad. */
    public void play() {
        handler.post(() -> {
            if (callbacks != null) {
                callbacks.onVideoStart();
                if (startMuted) {
                    callbacks.onVideoMute(true);
                }
            }
        });
        handler.postDelayed(() -> {
            if (callbacks != null) {
                callbacks.onVideoEnd();
            }
        }, PLACEHOLDER_VIDEO_MS);
    }
}
