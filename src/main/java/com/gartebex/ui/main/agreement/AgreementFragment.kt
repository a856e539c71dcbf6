/*
 * Renders the agreement text with optional links and wires the toolbar's back action and the
 * accept text to the presenter. It also hands the fragment's argument to the presenter in
 * onCreate, so the value is set before the login screen can open.
 */
package com.gartebex.ui.main.agreement

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.setOnClickAction
import app.messages.MessageView
import moxy.presenter.InjectPresenter
import app.ui.BaseFragment

/**
 * Shows the user agreement and privacy policy links and leads on to the login screen.
 */
class AgreementFragment : BaseFragment(), MessageView {

    @InjectPresenter lateinit var presenter: AgreementPresenter

    companion object {}

    override val layoutResId = R.layout.fragment_agreement
    /**
     * Builds HTML from four string resources and wraps user_agreement and privacy_policy in
     * anchors only when their URL is non-null. Example: with only a privacy URL, as
     * AgreementPresenter sends, the text is accept_terms, plain user_agreement,
     * private_policy_text, then a linked privacy_policy.
     */
    override fun showMessage(userAgreementUrl: String?, privacyPolicyUrl: String?) {
        val linkFirst = if (userAgreementUrl != null && privacyPolicyUrl != null) getString(R.string.accept_terms) + "<a href=" + userAgreementUrl + " >" + getString(R.string.user_agreement) + "</a>" + getString(R.string.private_policy_text) + "<a href=" + privacyPolicyUrl + " >" + getString(R.string.privacy_policy) + "</a>" else
            if (userAgreementUrl != null) getString(R.string.accept_terms) + "<a href=" +
                userAgreementUrl + " >" + getString(R.string.user_agreement) + "</a>" +
                getString(R.string.private_policy_text) +
                getString(R.string.privacy_policy) else if (privacyPolicyUrl != null) getString(R.string.accept_terms) +
                getString(R.string.user_agreement) +
                getString(R.string.private_policy_text) + "<a href=" +
                privacyPolicyUrl + " >" +
                getString(R.string.privacy_policy) + "</a>" else getString(R.string.accept_terms) +
                getString(R.string.user_agreement) +
                getString(R.string.private_policy_text) +
                getString(R.string.privacy_policy)
        // requireView() throws if this runs while the fragment has no view.
        requireView().findViewById<TextView>(R.id.agreementUserTextView).text = Html.fromHtml(linkFirst)
    }


    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The argument may be absent, which leaves the presenter's value null.
        arguments?.let { args ->
            presenter.setLoginArg(args.getString("isBackToScreenKey"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), listener = { presenter.goBack() })

        // Without LinkMovementMethod, the anchors from showMessage would display but not respond
        // to taps.
        requireView().findViewById<TextView>(R.id.agreementUserTextView).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.agreementAcceptTextView).setOnClickAction { presenter.openLogin() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
