/*
 * The sheet only displays: every button and each keystroke is handed to BonusPaymentPresenter,
 * which calls the BonusPaymentView setters back to fill texts and switch modes. The presenter is
 * injected in onAttach, attached once the view exists and detached in onDestroyView, so between
 * those calls requireView has a view to search. The pay button disables itself when tapped.
 * hideProgress enables it again, either after an error or, through OrderProcessingFinished, once
 * the order screen opens.
 */
package app.bonus

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.injection.FragmentInjection
import app.listeners.formatPrice
import com.gartebex.client.voyazhustilimsk.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.DispatchingAndroidInjector
import java.math.BigDecimal

/**
 * The sheet that pays part of the new order with bonuses (BonusPaymentPresenter): a choice among
 * the allowed amounts, or an amount typed within the limits; "pay" creates the order.
 */
class InfoBottomSheet : BottomSheetDialogFragment(), BonusPaymentView {

    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var presenter: BonusPaymentPresenter

    /**
     * Injection runs before super.onAttach, so the fields are set before any later lifecycle step
     * reads them.
     */
    override fun onAttach(context: Context) {
        FragmentInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bonus_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter builds the text as it would look after the edit and asks the presenter
        // whether to accept it. Returning null keeps the edit, and returning an empty string drops
        // the typed characters. For example, with 12 in the field and 5 typed at the end, the
        // presenter checks 125.
        amountEditText().filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
                return if (presenter.validateInput(result)) null else ""
            }
        })
        // The presenter decides the amounts; these buttons only say which step to take.
        view.findViewById<View>(R.id.bonusPaymentDecreaseTextView).setOnClickListener { presenter.selectPrevious() }
        view.findViewById<View>(R.id.bonusPaymentIncreaseTextView).setOnClickListener { presenter.selectNext() }
        view.findViewById<View>(R.id.bonusPaymentMinTextView).setOnClickListener { presenter.selectFirst() }
        view.findViewById<View>(R.id.bonusPaymentMaxTextView).setOnClickListener { presenter.selectCurrent() }
        view.findViewById<View>(R.id.bonusPaymentResetTextView).setOnClickListener { presenter.resetBonus() }
        view.findViewById<View>(R.id.bonusPaymentPayTextView).setOnClickListener {
            // The button is disabled at once, so a second tap cannot send a second order while the
            // first is being processed.
            it.isEnabled = false
            presenter.onBonusEntered(amountEditText().text.toString())
        }
        // The presenter is attached last, after the filter and listeners exist, so its first calls
        // land in a ready view.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Detaching before the views are destroyed stops presenter calls from reaching lookups
        // that would no longer find a view.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * The field is looked up on every call rather than cached. requireView throws
     * IllegalStateException when the view is gone.
     */
    private fun amountEditText() = requireView().findViewById<EditText>(R.id.bonusPaymentAmountEditText)

    private fun text(id: Int) = requireView().findViewById<TextView>(id)

    override fun setSelectionActive(active: Boolean) {
        text(R.id.bonusPaymentMaxTextView).isSelected = active
    }

    override fun setBonusValue(value: BigDecimal) {
        // setText also passes through the input filter, so an amount the presenter refuses is set
        // as empty text.
        amountEditText().setText(value.formatPrice())
    }

    /** A refused amount or a failed order: the message, and the pay button works again. */
    override fun showErrorMessage(message: Int) {
        // message is a string resource id, not text.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        hideProgress()
    }

    override fun setAvailableBonus(value: BigDecimal) {
        text(R.id.bonusPaymentAvailableTextView).text = getString(R.string.bonus_payment_available, value.formatPrice())
    }

    override fun setMinValue(min: BigDecimal) {
        text(R.id.bonusPaymentMinTextView).text = getString(R.string.bonus_payment_min, min.formatPrice())
    }

    override fun setMaxBonus(balance: BigDecimal) {
        text(R.id.bonusPaymentMaxTextView).text = getString(R.string.bonus_payment_max, balance.formatPrice())
    }

    override fun setIncreaseEnabled(enabled: Boolean) {
        text(R.id.bonusPaymentIncreaseTextView).isEnabled = enabled
    }

    /** Amounts are stepped through with - and +; they are not typed. */
    override fun showOptionsMode() {
        amountEditText().isEnabled = false
        text(R.id.bonusPaymentDecreaseTextView).visibility = View.VISIBLE
        text(R.id.bonusPaymentIncreaseTextView).visibility = View.VISIBLE
    }

    override fun showVoluntaryMode() {
        amountEditText().isEnabled = true
        text(R.id.bonusPaymentDecreaseTextView).visibility = View.GONE
        text(R.id.bonusPaymentIncreaseTextView).visibility = View.GONE
    }

    override fun clearInput() {
        amountEditText().text.clear()
    }

    override fun hideProgress() {
        // Uses view? rather than requireView, so a call after the view is destroyed, such as one
        // from OrderProcessingFinished, does nothing instead of throwing.
        view?.findViewById<View>(R.id.bonusPaymentPayTextView)?.isEnabled = true
    }
}
