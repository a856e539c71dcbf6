/*
 * Shows the balance, a list of replenishment methods and a pay button, and passes every list tap,
 * pay click and toolbar navigation to the presenter. An optional card method from the fragment
 * arguments goes to the presenter in onCreate. The presenter then drives the screen through the
 * view methods below, most of which look their widgets up in the current view each time.
 */
package com.gartebex.ui.main.paymentMethods.replenishment.selection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show2
import app.mapper.Replenishment
import app.timer.DefaultDialogBuilder
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter
import selection.ReplenishmentSelectionAdapter
import selection.ReplenishmentSelectionView

class ReplenishmentSelectionFragment : BaseFragment(), ReplenishmentSelectionView {

    @InjectPresenter
    lateinit var presenter: ReplenishmentSelectionPresenter

    /**
     * Set in onViewCreated, so the view methods that use it must only run after the view exists.
     */
    private lateinit var paymentRecyclerView: RecyclerView

    override val layoutResId: Int = R.layout.fragment_replenishment_selection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle or no value under the key, the presenter has no initial
        // selection and selects the first listed method.
        arguments?.getParcelable<Replenishment.CardPaymentMethod>(ARG_REPLENISHMENT_METHOD)?.let {
            presenter.setInitialMethod(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar)) { presenter.onNavigationClicked() }
        paymentRecyclerView = view.findViewById(R.id.replenishmentSelectionRecyclerView)
        view.findViewById<TextView>(R.id.replenishmentSelectionGoToPayTextView).setOnClickAction { presenter.onPayClicked() }
    }

    override fun showPaymentMethods(paymentMethodList: List<Replenishment.PayPreference>) {
        // A new adapter is built on every call and the presenter selects a position right after.
        // The first lambda reports a tapped method and the second starts the add-card flow.
        paymentRecyclerView.adapter = ReplenishmentSelectionAdapter(paymentMethodList,
                { presenter.onPaymentMethodSelected(it) },
                { presenter.openAddCardScreen() })
    }

    /**
     * The cast needs the adapter set by showPaymentMethods, and the presenter shows the list
     * before it selects a position.
     */
    override fun selectPaymentMethod(position: Int) {
        (paymentRecyclerView.adapter as ReplenishmentSelectionAdapter).select(position)
    }

    override fun showBalance(balance: Float) {
        // Uses the Float's default string form followed by a fixed suffix, so a balance of 150
        // appears as 150.0 with that suffix.
        requireView().findViewById<TextView>(R.id.replenishmentSelectionBalanceTextView).text = "$balance\u20bd"
    }

    override fun showGoToPayButton() {
        requireView().findViewById<TextView>(R.id.replenishmentSelectionGoToPayTextView).show2()
    }

    override fun hideGoToPayButton() {
        // Passing true hides the pay button, which the presenter does when the loaded list is
        // empty.
        requireView().findViewById<TextView>(R.id.replenishmentSelectionGoToPayTextView).setHiddenState(true)
    }

    override fun showSuccessDialog() {
        DefaultDialogBuilder(requireContext())
            .apply {
                setTitle(getString(R.string.successful_debt_pay_dialog_title))
                setMessage(getString(R.string.successful_debt_pay))
                setYesText(getString(R.string.successful_debt_pay_dialog_ok_text))
                // Only the positive button is wired, and pressing it makes the presenter leave the
                // screen.
                setPositiveListener { presenter.onSuccessDialogDismissed() }
            }
            .build()
            .show()
    }

    companion object {
        /**
         * Key under which the caller's Bundle carries a parcelable card method.
         */
        private const val ARG_REPLENISHMENT_METHOD = "replenishmentMethod"
    }
}
