/*
 * Screen for entering a top-up amount for one chosen card. onCreate gives the card argument to the
 * presenter and queues its display name. onViewCreated then wires the toolbar back, an erase
 * button, a tap area that focuses the amount field, a label that is shown only while the field has
 * text, and the top-up button. That button calls presenter.onReplenishClicked, which replaces this
 * screen with the card-choice screen.
 */
package com.gartebex.ui.main.paymentMethods.replenishment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.addTextChangeListener
import app.listeners.focusEditText
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.mapper.Replenishment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import replenishment.ReplenishmentView
import app.ui.BaseFragment

class ReplenishmentFragment : BaseFragment(), ReplenishmentView {

    private val layoutRes = R.layout.fragment_replenishment

    @InjectPresenter
    @get:ProvidePresenter
    lateinit var presenter: ReplenishmentPresenter

    override val layoutResId: Int get() {
        return layoutRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The name is sent through viewState rather than shown directly, because
        // showPaymentMethodName needs the view and onCreate runs before it exists. For example,
        // the Visa label and id 42 give "Visa 42".
        arguments?.getParcelable<Replenishment.CardPaymentMethod>("replenishmentMethod")
            ?.let {
                presenter.setReplenishmentMethod(it)
                presenter.viewState.showPaymentMethodName(getString(it.textRes) + " " + it.id)
            }
    }

    /**
     * Runs once the view exists, when Moxy delivers the command queued in onCreate.
     */
    override fun showPaymentMethodName(namePaymentMethod: String) {
        requireView().findViewById<TextView>(R.id.replenishmentNameMethodTextView).text = namePaymentMethod
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(requireView().findViewById<Toolbar>(R.id.toolbar), listener = {
            view.clearFocus()
            presenter.goBack()
        })

        // Clearing the text fires the text listener below with empty text, which hides the
        // added-to-sum label.
        requireView().findViewById<ImageView>(R.id.replenishmentSumEraseImageView)
            .setOnClickAction(
                {
                    requireView().findViewById<EditText>(R.id.replenishmentSumEditText).text.clear()
                }
            )
        requireView().findViewById<TextView>(R.id.replenishmentTopUpAccountTextView)
            .setOnClickAction(
                {
                    // The amount typed is paid with the card on the card-choice screen
                    presenter.onReplenishClicked()
                    // The keyboard is hidden after the screen replacement has been requested.
                    view.hideKeyboard()
                 }
            )
        // bringToFront puts this area above its siblings so it receives taps, and each tap moves
        // focus into the amount field.
        requireView().findViewById<View>(R.id.replenishmentSumView)
            .apply { bringToFront() }
            .setOnClickAction({ _: View ->
                    val sumEditText = requireView().findViewById<EditText>(R.id.replenishmentSumEditText)
                    sumEditText.focusEditText()
                }

            )
        val sumEditText: EditText = requireView().findViewById<EditText>(R.id.replenishmentSumEditText)
            .apply {
                // Typing "5" shows the label, and deleting back to "" hides it again. The label
                // follows whether the field is empty, not the value typed.
                addTextChangeListener { text ->
                    if (text.isNotEmpty()) {
                        val addedToSumTextView = requireView().findViewById<TextView>(R.id.replenishmentAddedToSumTextView)
                        addedToSumTextView.show()
                    } else {
                        val addedToSumTextView = requireView().findViewById<TextView>(R.id.replenishmentAddedToSumTextView)
                        addedToSumTextView.setHiddenState(true)
                    }

                }
            }

        // The amount field is focused as soon as the screen opens.
        sumEditText.focusEditText()


    }



    override fun onDestroyView() {
        super.onDestroyView()
    }



    companion object
}
