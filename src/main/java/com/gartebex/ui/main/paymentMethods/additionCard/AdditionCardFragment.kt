/*
 * Shows a card-binding web page inside a WebView and closes the screen once binding succeeds.
 * onCreate reads a CardAdditionRef from the arguments and hands it to the presenter. On its first
 * view attach, the presenter passes the ref's redirect URL to showText, which loads it.
 * ProgressWebViewClient hides the progress bar when a page finishes, and reports each started page
 * to presenter.onPageOpened, which exits at the success path. The toolbar back and the system back
 * both route to presenter.goBack.
 */
package com.gartebex.ui.main.paymentMethods.additionCard

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.gartebex.client.voyazhustilimsk.R
import view.message.MessageView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order2.CardAdditionRef
import app.ui.BaseFragment

class AdditionCardFragment : BaseFragment(), MessageView {

    private val layoutRes = R.layout.fragment_addition_card

    @InjectPresenter
    @get:ProvidePresenter
    lateinit var presenter: AdditionCardPresenter

    override val layoutResId: Int get() {
        return layoutRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ref must reach the presenter before its first view attach reads it. Without this
        // argument the presenter keeps null and no page is ever loaded.
        arguments?.getParcelable<CardAdditionRef>("cardAdditionRef")
            ?.let {
                presenter.setCardAddition(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), listener = {
            view.clearFocus()
            presenter.goBack()
        })

        val additionalCardProgressBar = requireView().findViewById<ProgressBar>(R.id.additionalCardProgressBar)

        // JavaScript is enabled so the loaded page can run its scripts. LOAD_NO_CACHE, the app
        // cache off and clearCache(true) below together make each load come from the network.
        val settings = requireView().findViewById<WebView>(R.id.additionalCardWebView).getSettings()
        with(settings) {
            setJavaScriptEnabled(true)
            setUseWideViewPort(true)
            setDefaultTextEncodingName("utf-8")
            setBuiltInZoomControls(true)
            setUserAgentString("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:28.0) Gecko/20100101 Firefox/28.0")
            setCacheMode(WebSettings.LOAD_NO_CACHE)
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
            setAppCacheEnabled(false)
        }

        with(requireView().findViewById<WebView>(R.id.additionalCardWebView),
            {
                // The method reference means every page start in this WebView is checked against
                // the success path by the presenter.
                webViewClient = ProgressWebViewClient(additionalCardProgressBar).apply { onPageOpened = presenter::onPageOpened }
                // Scale 1 (percent), together with overview mode and the wide viewport, starts the
                // page zoomed out to fit the screen width.
                setInitialScale(1)
                clearCache(true)
            }
        )
    }

    /**
     * Returning true marks the press as handled here, so it only exits through the router.
     */
    override fun consumeBackPress(): Boolean {
        presenter.goBack()
        return true
    }

    /**
     * The presenter reaches this through viewState, passing the redirect URL.
     */
    override fun showText(redirectUrl: String) {
        requireView().findViewById<WebView>(R.id.additionalCardWebView)
            .loadUrl(redirectUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
