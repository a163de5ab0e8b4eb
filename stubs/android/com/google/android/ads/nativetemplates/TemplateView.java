// Stand-in for AdMob's native templates (com.google.android.ads.nativetemplates, not served):
// TemplateView, the view that shows a native ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.template.AdTemplateStyle;

/** Shows a native ad as its headline, and starts the ad's video. */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The headline is drawn as plain text, which the default style leaves as it is. */
    public void setStyles(AdTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        addView(headline);
        nativeAd.getMediaContent().getVideoController().play();
    }
}
