package com.gartebex.ui.main.paymentMethods.additionCard

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.listeners.setHiddenState

class ProgressWebViewClient(//переменная с ProgressBar
    private val progressBar: ProgressBar
) : WebViewClient() {

    /**
     * The bar is hidden after each finished page, and nothing here shows it again.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar.setHiddenState(true)
    }
}
