/*
 * Closes the web view screen by finishing its activity whenever the view this listener is set on
 * is clicked.
 */
package app.profile.base;

import android.app.Activity;
import android.view.View;

import com.dratevan.ui.screen.other.WebViewActivity;

public final class WebViewCloseListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewCloseListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
