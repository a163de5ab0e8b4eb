/*
 * Keeps the activity's progress bar and web view mutually exclusive: the bar shows and the web
 * view hides while a page loads, then they swap back when it finishes, and every followed link is
 * loaded in the same web view.
 */
package app.profile.base

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dratevan.ui.screen.other.WebViewActivity

class WebViewProgressClient(private val activity: WebViewActivity) :
    WebViewClient() {

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.binding.webView.visibility = View.GONE
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        activity.binding.progressBar.visibility = View.GONE
        activity.binding.webView.visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        activity.binding.webView.loadUrl(url)
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.binding.webView.visibility = View.GONE
        // Returning true stops the web view loading the request itself; the loadUrl call above
        // does that instead.
        return true
    }
}
