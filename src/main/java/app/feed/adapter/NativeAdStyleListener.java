/*
 * Handles a loaded native ad for a dedicated ad row. The ad gets a new AdTemplateStyle and is
 * placed in the holder's adView, with no video callback registration, unlike NativeAdBinder.
 */
package app.feed.adapter;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.template.AdTemplateStyle;

public final class NativeAdStyleListener implements NativeAd.OnNativeAdLoadedListener {

    public final PostAdapter.AdViewHolder holder;

    public NativeAdStyleListener(PostAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdTemplateStyle style;
        PostAdapter.AdViewHolder adViewHolder = this.holder;
        style = new AdTemplateStyle();
        adViewHolder.adView.setStyles(style);
        adViewHolder.adView.setNativeAd(nativeAd);
    }
}
