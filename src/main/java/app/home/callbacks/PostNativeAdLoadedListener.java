package app.home.callbacks;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dratevan.ui.screen.home.PostDetailsActivity;

import app.ads.template.AdTemplateStyle;
import app.main.databinding.ActivityPostDetailsBinding;

/**
 * Runs when a native ad for the post details screen finishes loading. It stores the ad on the
 * activity and attaches video lifecycle callbacks when the ad carries video. It then gives the ad
 * view a default template style and binds the ad to it.
 */
public final class PostNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final PostDetailsActivity postDetailsActivity;
    public PostNativeAdLoadedListener(PostDetailsActivity activity) {
        this.postDetailsActivity = activity;
    }
    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        PostDetailsActivity postDetailsActivity = this.postDetailsActivity;
        AdTemplateStyle styles = new AdTemplateStyle();
        postDetailsActivity.setNativeAd(nativeAd);
        MediaContent mediaContent = nativeAd.getMediaContent();
        // An ad with no media content, or media content with no controller, yields null, and the
        // video callbacks are then skipped.
        VideoController controller = mediaContent == null ? null : mediaContent.getVideoController();
        if (controller != null) {
            controller.setVideoLifecycleCallbacks(new PostVideoCallbacks(postDetailsActivity));
        }
        ActivityPostDetailsBinding postDetailsBinding = postDetailsActivity.binding;
        postDetailsBinding.postPDNativeAdView.setStyles(styles);
        ActivityPostDetailsBinding postDetailsBinding2 = postDetailsActivity.binding;
        postDetailsBinding2.postPDNativeAdView.setNativeAd(nativeAd);
    }
}
