/*
 * Shows the details of one past order. onCreate passes the OrderShortInfo from the arguments to a
 * Moxy presenter, which then calls this view's show and hide methods. Those methods fill text
 * views or put child fragments into frame containers for the address list, the order check and the
 * map. The delete button opens a yes/no dialog, and its yes button reaches presenter.deleteOrder
 * through DeleteDialogAction. The open dialog is kept in a field so that a repeat tap replaces it
 * and destroying the view dismisses it.
 */
package com.gartebex.ui.main.history.historyDetails

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.BaseFragment
import com.google.gson.Gson
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.mapImplementation.MapImplementationFragment
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressFragment
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckFragment
import dates.DateFormatter
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.listeners.setOnClickAction
import app.listeners.show
import app.listeners.showToast
import kotlinx.android.synthetic.main.fragment_history_detalies.*
import maps.MapCustomization
import app.order2.Address3
import app.order2.OrderInfo2
import app.order2.OrderShortInfo
import app.order2.PurchaseItem
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order3.HistoryDetailsView
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale

class HistoryDetailsFragment : BaseFragment(), HistoryDetailsView {

    @InjectPresenter
    lateinit var presenter: HistoryDetailsPresenter

    @ProvidePresenter
    fun providePresenter(): HistoryDetailsPresenter = presenter

    private var toast : Toast? = null

    /**
     * Created once per fragment instance, so showMaps attaches, and applyMapCustomization
     * configures, this same map fragment.
     */
    private val mapFragment = MapImplementationFragment()

    /**
     * Holds the open delete dialog so it can be dismissed before a new one is built and when the
     * view is destroyed.
     */
    private var dialog: AlertDialogWrapper? = null

    override fun applyMapCustomization(mapCustomizing: MapCustomization) {
        val mapImplementationPresenter = mapFragment.presenter
        mapImplementationPresenter.setMapCustomizing(mapCustomizing)
    }

    override fun showDateAndTime(dateAndTime: String) {
        historyDetailsTimeAndDateTextView.apply {
            show()
            // dateAndTime is expected as "yyyy-MM-dd HH:mm..."
            val length = dateAndTime.length
            // removeRange(16, length) keeps the first 16 characters, and drop(11) leaves
            // characters 11–15, the HH:mm part. A string shorter than 16 characters makes
            // removeRange throw.
            val time = dateAndTime.removeRange(16, length).drop(11)
            // Characters 8–9 hold the day, with one leading zero removed, so "07" becomes "7" but
            // "10" stays "10".
            val day = dateAndTime.removeRange(10, length).drop(8).removePrefix("0")
            val monthLong = context.getString(DateFormatter.parse(dateAndTime).monthStringResourceWithEnding)
                ?: dateAndTime.removeRange(7, length).drop(5)
            val year = dateAndTime.removeRange(4, length)
            text = context.getString(R.string.order_for, "$day $monthLong $year, $time")
        }
    }

    override fun showAddresses(addressesList: ArrayList<Address3>) {
        historyDetailsRepeatRouteTextView.show()
        // The reverse-route action appears for any list size other than one, including an empty
        // list.
        if (addressesList.size != 1) historyDetailsReversRouteTextView.show()
        // Addresses go to the child as a Gson JSON string under "addressesList". replace swaps out
        // any earlier list widget instead of stacking a new one.
        childFragmentManager.beginTransaction().replace(R.id.historyDetailsContainerListAddressFrameLayout,
            WidgetListAddressFragment().apply { arguments = Bundle().apply { putString("addressesList", Gson().toJson(addressesList)) }
        }).commit()
    }

    override fun showToPay(type: String?, details: String?, toPay: String) {
        historyDetailsToPayConstraintLayout.show()
        historyDetailsUsedToPayTextView.text = toPay
    }

    override fun showOrderCheck(checkList: ArrayList<PurchaseItem>, orderInfoFinished: OrderInfo2) {
        val orderSum = orderInfoFinished.orderSum ?: BigDecimal.ZERO
        val bonusUsed = orderInfoFinished.usedBonuses ?: BigDecimal.ZERO
        var addTopCheck: ArrayList<PurchaseItem>? = null
        // Summary rows for the order sum and the bonuses used are added only when the bonuses are
        // nonzero. When usedBonuses is null it counts as zero, so addTopCheck stays null and null
        // is stored under the additional key.
        if (bonusUsed.toFloat() != 0f) {
            addTopCheck = ArrayList<PurchaseItem>()
            addTopCheck.add(PurchaseItem(getString(R.string.order_sum_title).toUpperCase(Locale.ROOT), orderSum))
            addTopCheck.add(PurchaseItem(getString(R.string.order_used_bonuses_title).toUpperCase(Locale.ROOT), bonusUsed))
        }
        childFragmentManager.beginTransaction().replace(R.id.historyDetailsContainerShowCheckFrameLayout, WidgetOrderCheckFragment().apply { arguments = Bundle().apply {
            putParcelableArrayList("resultCheckItems", checkList)
            putParcelableArrayList("additionalResultCheckItems", addTopCheck)
        } }).commit()
        historyDetailsSeparatorCheckTop.show()
        historyDetailsSeparatorCheckBottom.show()
    }

    override val layoutResId = R.layout.fragment_history_detalies

    override fun showMessage(message: String) {
        // Cancels the previous toast so a new message replaces it at once instead of queueing
        // behind it.
        toast?.cancel()
        toast = showToast(message)
    }

    override fun showOrderComment(comment: String) {
        historyDetailsSeparatorOrderComment.show()
        historyDetailsOrderComment.text = comment
        historyDetailsOrderComment.show()
    }

    override fun showMaps() {
        childFragmentManager.beginTransaction()
            .replace(R.id.historyDetailsMapsFrameLayout, mapFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order is given to the presenter before the view exists. If the argument is missing,
        // presenter.order is left unchanged.
        arguments?.apply {
            getParcelable<OrderShortInfo>("shortOrderInfo")?.apply { presenter.order = this }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showDeleteDialog is private to the companion object but can be reached from here because
        // this code is inside the same class.
        historyDetailsDeleteOrderTextView.setOnClickAction { showDeleteDialog(this) }
        historyDetailsReversRouteTextView.setOnClickAction { presenter.repeatLastOrder() }
        historyDetailsRepeatRouteTextView.setOnClickAction { presenter.repeatFirstOrder() }
        setupToolbar(toolbar) { presenter.clearOrder() }
    }

    override fun showMapPlaceholder() {
        val mapsLayout: View = historyDetailsMapsFrameLayout
        // The container becomes visible only after a 200 ms delay. hideMaps uses INVISIBLE, so the
        // map area keeps its space in the layout.
        mapsLayout.postDelayed({ mapsLayout.visibility = View.VISIBLE }, 200L)
    }

    override fun hideMaps() {
        historyDetailsMapsFrameLayout.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Any earlier dialog is dismissed first, so at most one stays tracked. Only the yes button
         * has a listener, and it leads to presenter.deleteOrder.
         */
        private fun showDeleteDialog(fragment: HistoryDetailsFragment) {
            fragment.dialog?.dismiss()
            fragment.dialog = DefaultDialogBuilder(fragment.requireContext()).apply {
                setTitle(fragment.getString(R.string.order_history_delete_dialog_title))
                setMessage(fragment.getString(R.string.order_history_delete_dialog_message))
                setNoText(fragment.getString(R.string.no))
                setYesText(fragment.getString(R.string.yes))
                setPositiveListener(DeleteDialogAction(fragment))
            }.build()
            fragment.dialog!!.show()
        }
    }
}
