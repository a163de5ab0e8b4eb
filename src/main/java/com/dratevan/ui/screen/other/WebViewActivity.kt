/*
 * Shows one web page in a WebView. Its URL comes from the first of the extras "terms",
 * "privacyPolicy" or "help" that is present, and the toolbar title comes from "title".
 * appendAppInfoToUrl adds device and app-version query parameters to the url field, which onCreate
 * then loads only when AppUtils reports a network connection. Page progress is handled by
 * WebViewProgressClient and the back button by WebViewCloseListener, both given this activity.
 * Without a connection a red snackbar appears and the web view stays hidden.
 */
package com.dratevan.ui.screen.other

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dratevan.R
import app.main.databinding.WebViewBinding
import app.profile.base.WebViewCloseListener
import app.profile.base.WebViewProgressClient
import app.ui.AppUtils

class WebViewActivity : AppCompatActivity() {
    companion object {
        /**
         * Passed as the flags argument to getPackageInfo, and used as the version code when the
         * package lookup fails.
         */
        const val DEFAULT_VALUE = 0
    }
    lateinit var binding: WebViewBinding

    private var backButton: ImageView? = null
    private var titleView: TextView? = null

    /**
     * These stay empty when none of the three URL extras is present, so nothing visible loads.
     */
    private var url: String? = ""
    private var title: String? = ""

    /**
     * A null or empty url is left unchanged, otherwise the query is appended. For example, with
     * versionName 2.3 and versionCode 23 the url gains ?&device=android&version=2.3&iversion=23. A
     * failed lookup gives 1.0 and 0 instead.
     */
    fun appendAppInfoToUrl() {

        if (url != null && url!!.isNotEmpty()) {
            url = "$url?&device=android&version=" + try {
                packageManager.getPackageInfo(
                    packageName,
                    DEFAULT_VALUE
                ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                "1.0"
            } + "&iversion=" + try {
                packageManager.getPackageInfo(
                    packageName,
                    DEFAULT_VALUE
                ).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                DEFAULT_VALUE
            }
        }
        // Debug message for the final url; the result is not used
        "UURL_PRIVAY:" + url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Assigning view
        backButton = binding.toolbar.backButton
        titleView = binding.toolbar.titleText

        // Set the Visibility initially
        binding.progressBar.visibility = View.VISIBLE
        // The web view stays hidden until the url is known, and the network branch below decides
        // whether it is shown.
        binding.webView.visibility = View.GONE

        // Get url from the intents
        if (intent != null) {
            // The extras are checked in this order, so if several are present terms wins, then
            // privacyPolicy, then help.
            if (intent.hasExtra("terms")) {
                url = intent.getStringExtra("terms")
                title = intent.getStringExtra("title")
                titleView?.text = title
                appendAppInfoToUrl()
            } else if (intent.hasExtra("privacyPolicy")) {
                url = intent.getStringExtra("privacyPolicy")
                title = intent.getStringExtra("title")
                titleView?.text = title
                appendAppInfoToUrl()
            } else if (intent.hasExtra("help")) {
                url = intent.getStringExtra("help")
                title = intent.getStringExtra("title")
                titleView?.text = title
                appendAppInfoToUrl()
            }
        }

        if (AppUtils.isNetworkConnected(applicationContext)) {

            binding.progressBar.visibility = View.VISIBLE

            // Show the url on Webview
            binding.webView.loadUrl(url.orEmpty())
            // The web view is shown only for a non-empty url. A null url loads an empty string
            // through orEmpty and stays hidden.
            binding.webView.visibility = if (url?.isNotEmpty()?:false) View.VISIBLE else View.GONE

            // Web view settings
            binding.webView.settings.apply {

                javaScriptEnabled = true
                builtInZoomControls = false
                displayZoomControls = false
                loadWithOverviewMode = true

                // Used to show scrollbar on webview
                binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
                binding.webView.isScrollbarFadingEnabled = true

                useWideViewPort = true
                binding.webView.isVerticalScrollBarEnabled = true
            }

            binding.webView.webViewClient = WebViewProgressClient(this)

        } else {
            // Showing network not connected
            AppUtils.showSnackbar(
                binding.cvWebView,
                getString(R.string.err_no_connection),
                applicationContext,
                R.color.red
            )

            // Hiding the progressbar
            binding.progressBar.visibility = View.GONE
        }

        backButton?.setOnClickListener(WebViewCloseListener(this))
    }

}
