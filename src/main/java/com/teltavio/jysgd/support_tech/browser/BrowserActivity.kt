/*
 * Shows one URL in a WebView that fills the screen, with a second path to load if the main page
 * fails.
 */
package com.teltavio.jysgd.support_tech.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web page screen: it loads the url and, when the page fails to load, the local page instead. */
class BrowserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localPath = intent.getStringExtra(EXTRA_LOCAL_PATH)
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            // Kept per activity, so the fallback loads at most once and a failing local page
            // cannot loop.
            private var fellBack = false

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame errors count, so a failed image or script does not replace the
                // page. Without a local path, the error page stays.
                if (request.isForMainFrame && !fellBack && localPath != null) {
                    fellBack = true
                    view.loadUrl(localPath)
                }
            }
        }
        setContentView(webView)
        // Uses the local path when no url extra is given, and an empty url when neither is
        // present.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: localPath ?: "")
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_LOCAL_PATH = "localPath"

        @JvmStatic
        fun open(context: Context, url: String, localPath: String) {
            context.startActivity(Intent(context, BrowserActivity::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_LOCAL_PATH, localPath))
        }
    }
}
