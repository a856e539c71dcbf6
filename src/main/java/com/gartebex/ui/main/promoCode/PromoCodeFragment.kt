/*
 * Hosts the promo code screen. Every edit is forwarded to the presenter as it is typed, and the
 * activate button and the toolbar reach the presenter through FragmentClickListener and the
 * toolbar callback. Results come back as PromoCodeView calls, which all write to one shared result
 * line.
 */
package com.gartebex.ui.main.promoCode

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.listeners.addTextChangeListener
import app.listeners.formatPrice
import app.listeners.hideKeyboard
import app.ui.BaseFragment
import app.ui.listeners.FragmentClickListener
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter
import java.math.BigDecimal

/** Types a promo code and activates it (menu item "Promo code"). */
class PromoCodeFragment : BaseFragment(), PromoCodeView {

    @InjectPresenter
    lateinit var presenter: PromoCodePresenter

    override val layoutResId: Int = R.layout.fragment_promo_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar)) { presenter.goBack() }
        view.findViewById<EditText>(R.id.promoCodeEditText).addTextChangeListener { presenter.onPromoCodeChanged(it) }
        view.findViewById<TextView>(R.id.promoCodeActivateTextView).setOnClickListener(FragmentClickListener(this, PROMO_CODE_CLICK))
    }

    override fun showPromoCodeActivated(amount: BigDecimal) {
        // A success clears the typed code. Success and error results share one TextView, so the
        // newest result replaces the older one.
        requireView().findViewById<EditText>(R.id.promoCodeEditText).text.clear()
        showResult(getString(R.string.promo_code_activated, amount.formatPrice()))
    }

    override fun showPromoCodeError(messageRes: Int) = showResult(getString(messageRes))

    private fun showResult(text: String) {
        requireView().findViewById<TextView>(R.id.promoCodeResultTextView).text = text
    }

    override fun hideKeyboard() {
        // view is null outside the view's lifetime, and then this call does nothing.
        view?.hideKeyboard()
    }

    override fun consumeBackPress(): Boolean {
        // Returns true to report the press as handled, after sending it to the presenter's goBack.
        presenter.goBack()
        return true
    }

    private companion object {
        /** FragmentClickListener's kind for this screen's button. */
        const val PROMO_CODE_CLICK = 7
    }
}
