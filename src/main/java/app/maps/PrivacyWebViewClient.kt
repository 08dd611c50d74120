package app.maps

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * The privacy dialog's page: once it has loaded, the page shows and the progress bar goes away.
 */
class PrivacyWebViewClient(private val webView: WebView, private val progressBar: ProgressBar) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        webView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }
}
