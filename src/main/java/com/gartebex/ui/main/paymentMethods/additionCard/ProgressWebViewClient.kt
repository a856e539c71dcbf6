/*
 * A WebViewClient that passes each started page's URL to an optional callback and hides the given
 * progress bar whenever a page finishes. It only hides the bar and never shows it again.
 */
package com.gartebex.ui.main.paymentMethods.additionCard

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.listeners.setHiddenState

class ProgressWebViewClient(//переменная с ProgressBar
    private val progressBar: ProgressBar
) : WebViewClient() {

    /** Told the address of each page the view starts to load. */
    var onPageOpened: ((String) -> Unit)? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null URL or an unset callback means nothing is reported.
        url?.let { onPageOpened?.invoke(it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar.setHiddenState(true)
    }
}
