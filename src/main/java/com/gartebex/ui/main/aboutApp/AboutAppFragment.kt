/*
 * Shows the about-app screen: a version line and up to two tappable links, one for the user
 * agreement and one for the privacy policy. The presenter calls showHint and showMessage, and the
 * fragment only renders what it is given. A null URL hides its text view. onViewCreated turns on
 * link handling for both views and sends the toolbar's back action to the presenter.
 */
package com.gartebex.ui.main.aboutApp

import app.ui.listeners2.SelectionView
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.setHiddenState
import kotlinx.android.synthetic.main.fragment_about_app.*
import moxy.presenter.InjectPresenter

class AboutAppFragment : BaseFragment(), SelectionView {

    companion object {
        const val NO_MENU_RES = 0
    }

    @InjectPresenter
    lateinit var presenter: AboutAppPresenter

    override fun showMessage(userAgreementUrl: String?, privacyPolicyUrl: String?) {
        // A non-null URL is wrapped in an HTML anchor whose label is the localized string. A null
        // URL hides the view, so a blank link is never shown.
        if(userAgreementUrl != null) aboutAppUserAgreementTextView.text = Html.fromHtml("<a href="+userAgreementUrl+" >"+getString(R.string.user_agreement)+"</a>")
        else  aboutAppUserAgreementTextView.setHiddenState(true)
        if(privacyPolicyUrl != null) aboutAppPrivacyPolicyTextView.text = Html.fromHtml("<a href="+privacyPolicyUrl+" >"+getString(R.string.privacy_policy)+"</a>")
        else  aboutAppPrivacyPolicyTextView.setHiddenState(true)
    }

    override val layoutResId get() = R.layout.fragment_about_app

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar) { presenter.navigateBack() }
        // Text from Html.fromHtml only reacts to taps when LinkMovementMethod is set. Without it
        // the anchors render but do nothing.
        aboutAppUserAgreementTextView.movementMethod = LinkMovementMethod.getInstance()
        aboutAppPrivacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showHint(appVersion: String) {
        // For example, a "version" string of "Version" and an appVersion of "1.2" show "Version
        // 1.2".
        aboutAppVersionTextView.text = "${getString(R.string.version)} $appVersion"
    }

}
