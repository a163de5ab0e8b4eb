/*
 * Binds a loaded native ad into a post row's adView using a new AdTemplateStyle. Before binding,
 * it registers a VideoPlaybackCallback, built from the adapter and holder, as the video lifecycle
 * callbacks of the ad's video controller.
 */
package app.feed.adapter;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.template.AdTemplateStyle;

public final class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {

    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public NativeAdBinder(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdTemplateStyle style;
        VideoController videoController;
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        style = new AdTemplateStyle();
        // getMediaContent() may return null, and so may its video controller. Either null skips
        // the callback registration, but the ad is still styled and bound.
        MediaContent mediaContent = nativeAd.getMediaContent();
        videoController = null;
        if (mediaContent != null) {
            videoController = mediaContent.getVideoController();
        }
        if (videoController != null) {
            videoController.setVideoLifecycleCallbacks(new VideoPlaybackCallback(postAdapter, postViewHolder));
        }
        postViewHolder.adView.setStyles(style);
        postViewHolder.adView.setNativeAd(nativeAd);
    }
}
