/*
 * Shows the payment preferences for an order and hands every user action to
 * PaymentSelectionPresenter, which drives the screen back through the PaymentSelectionView
 * callbacks. The order id is read from the arguments in onCreate, so it reaches the presenter
 * before any view exists. onViewCreated then wires the toolbar, the add-card text and
 * pull-to-refresh to presenter calls. showPaymentMethods installs a fresh adapter, and
 * setSelectedIndex depends on that adapter already being set. The two bottom-sheet methods build
 * option sheets for one preference, and each sheet button dismisses the sheet before calling back
 * into the presenter.
 */
package com.gartebex.ui.main.paymentMethods.selection

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gartebex.client.voyazhustilimsk.R
import app.mapper.Replenishment.CardPaymentMethod
import app.mapper.Replenishment.PayPreference
import app.mapper.Replenishment.ReplenishmentMethod
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.showErrorMessage
import moxy.presenter.InjectPresenter
import app.ui.BaseFragment
import view.PaymentSelectionView

class PaymentSelectionFragment: BaseFragment(), PaymentSelectionView {

    /**
     * Assigned through the bind method of PaymentSelectionFragment$$PresentersBinder, and reading
     * it before that throws because it is lateinit.
     */
    @InjectPresenter
    lateinit var presenter: PaymentSelectionPresenter

    override val layoutResId: Int
        get() = R.layout.fragment_payment_selection

    /**
     * Set in onViewCreated, so showPaymentMethods and setSelectedIndex throw if they are called
     * before the view exists.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 when the key is missing, and if there is no arguments bundle at all,
        // setOrderId is never called.
        arguments?.run {
            presenter.setOrderId(getLong("orderId"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.run {
            // The back action passed here calls proceedToOrder, the same path consumeBackPress
            // takes for the system back button.
            setupToolbar(findViewById<Toolbar>(R.id.toolbar)) {
                presenter.proceedToOrder()
            }
            recyclerView = findViewById(R.id.paymentSelectionRecyclerView)

            findViewById<TextView>(R.id.paymentSelectionAddTextView).setOnClickAction {
                presenter.addCard()
            }
            findViewById<SwipeRefreshLayout>(R.id.paymentSelectionSwipeLayout)
                .setOnRefreshListener { presenter.refresh() }
        }
    }

    override fun showPaymentMethods(paymentMethodList: List<PayPreference>) {
        // Each call replaces the adapter, so a selection held by the previous adapter is lost
        // until setSelectedIndex runs again.
        recyclerView.adapter = PaymentSelectionAdapter(paymentMethodList) {
            presenter.onPaymentMethodClicked(it)
        }
    }

    /**
     * Casts the current adapter and throws if showPaymentMethods has not set one yet.
     */
    override fun setSelectedIndex(position: Int) {
        (recyclerView.adapter as PaymentSelectionAdapter).setSelectedPosition(position)
    }

    override fun showAddCardError() {
        showErrorMessage(R.string.error_network)
    }

    /**
     * Hides the add-card divider, icon and text. Nothing in this class shows them again, because
     * hideProgress only stops the refresh spinner.
     */
    override fun showProgress() {
        requireView().findViewById<View>(R.id.paymentSelectionDivideAddView).setHiddenState(true)
        requireView().findViewById<ImageView>(R.id.paymentSelectionAddImageView).setHiddenState(true)
        requireView().findViewById<TextView>(R.id.paymentSelectionAddTextView).setHiddenState(true)
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.paymentSelectionSwipeLayout)
            .isRefreshing = false
    }

    /**
     * Returns without showing anything when the fragment has no context, because the dialog cannot
     * be built without one.
     */
    override fun showPaymentDialog(payPreference: PayPreference) {
        (context ?: return).run {
            val dialog = BottomSheetDialog(this)
            // Inflated with a null root, so the new view has no parent and the removeAllViews
            // branch below does not run here.
            val view: View = layoutInflater.inflate(R.layout.dialog_options_payment, null)
            val parent = view.parent
            if (parent != null){
                (parent as ViewGroup).removeAllViews()
            }
            view.run {
                findViewById<ImageView>(R.id.paymentOptionTypeDismissImageView)
                    .setOnClickAction { dialog.dismiss() }
                findViewById<View>(R.id.paymentOptionTypeUseForPayView)
                    .setOnClickAction {
                        // Dismisses before calling the presenter, so the sheet is already closed
                        // whatever the presenter does next.
                        dialog.dismiss()
                        presenter.selectPaymentMethod(payPreference)
                    }
                findViewById<View>(R.id.paymentOptionDeletePaymentMethodView)
                    .setOnClickAction {
                        dialog.dismiss()
                        presenter.deleteCard(payPreference.id)
                    }
                // Only a CardPaymentMethod fills in the title, subtitle and icon, and any other
                // preference type keeps the layout's defaults.
                when(payPreference){
                    is CardPaymentMethod -> {
                        findViewById<TextView>(R.id.paymentOptionTypeTitleTextView).run {
                            setText(payPreference.textRes)
                            }
                        findViewById<TextView>(R.id.paymentOptionTypeAdditionalTitleTextView).run {
                            text = payPreference.name
                        }
                        findViewById<ImageView>(R.id.paymentOptionTypeIconImageView).run {
                            setImageResource(payPreference.iconRes)
                        }
                    }
                    else -> {}
                }
            }
            dialog.setContentView(view)

            // After setContentView the view sits inside the sheet's container, and making that
            // container transparent lets the inflated layout's own background show.
            val parent1 = view.parent
            if (parent1 != null){
                (parent1 as ViewGroup).setBackgroundColor(
                    Color.TRANSPARENT)

            }
            dialog.show()
        }
    }

    /**
     * Built the same way as showPaymentDialog, but with a debt layout that offers delete and
     * top-up in place of use-for-pay.
     */
    override fun showNegativeBalanceDialog(payPreference: PayPreference) {
        (context ?: return).run {
            val dialog = BottomSheetDialog(this)
            val view: View = layoutInflater.inflate(R.layout.dialog_pay_for_debt, null)
            val parent = view.parent
            if (parent != null){
                (parent as ViewGroup).removeAllViews()
            }
            view.run {
                findViewById<ImageView>(R.id.payForDebtDismissImageView)
                    .setOnClickAction { dialog.dismiss() }
                findViewById<View>(R.id.payForDebtDeletePaymentMethodView)
                    .setOnClickAction {
                        dialog.dismiss()
                        presenter.deleteCard(payPreference.id)
                    }
                findViewById<View>(R.id.payForDebtTopUpPersonalAccountView)
                    .setOnClickAction {
                        dialog.dismiss()
                        // Top-up reaches the presenter only for a ReplenishmentMethod, and for any
                        // other preference type the button just closes the sheet.
                        if (payPreference is ReplenishmentMethod){
                            presenter.onReplenishmentSelected(payPreference)
                        }

                    }
                when(payPreference){
                    is CardPaymentMethod -> {
                        findViewById<TextView>(R.id.payForDebtTitleTextView).run {
                            setText(payPreference.textRes)
                        }
                        findViewById<TextView>(R.id.payForDebtAdditionalTitleTextView).run {
                            text = payPreference.name
                        }
                        findViewById<ImageView>(R.id.payForDebtIconImageView).run {
                            setImageResource(payPreference.iconRes)
                        }
                    }
                    else -> {}
                }
            }
            dialog.setContentView(view)

            val parent1 = view.parent
            if (parent1 != null){
                (parent1 as ViewGroup).setBackgroundColor(
                    Color.TRANSPARENT)

            }
            dialog.show()
        }
    }


    /**
     * Returning true marks the back press as handled, which leaves navigation to proceedToOrder.
     */
    override fun consumeBackPress(): Boolean {
        presenter.proceedToOrder()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
