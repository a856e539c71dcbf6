/*
 * Shows the car assigned to an order while the client waits, and lets the client leave the wait.
 * The car info arrives as the "carInfo" argument, goes to OrderWaitingPresenter in onCreate, and
 * comes back through showCarInfo; the exit button calls the presenter's cancelOrder.
 */
package com.gartebex.ui.main.orderWaitingScreen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.setOnClickAction
import app.order2.CarInfoWithOrderId
import moxy.presenter.InjectPresenter
import orderwaiting.OrderWaitingView

class OrderWaitingFragment : BaseFragment(), OrderWaitingView {


    override val layoutResId: Int
        get() = R.layout.fragment_taxi_waiting

    @InjectPresenter
    lateinit var presenter: OrderWaitingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the presenter's first view attach, which shows the car and starts
        // polling only if car info is set; with no argument, nothing is shown or polled.
        val info = arguments?.getParcelable<CarInfoWithOrderId>("carInfo")
        if (info != null) {
            presenter.setCarInfo(info)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.taxiWaitingReportExitButton).setOnClickAction { presenter.cancelOrder() }
    }

    /**
     * Each view is looked up through requireView, so this must only be called while the view
     * exists.
     */
    override fun showCarInfo(carInfoWithOrderId: CarInfoWithOrderId) {
        requireView().findViewById<TextView>(R.id.taxiWaitingCarColorTextView).text = carInfoWithOrderId.color()
        requireView().findViewById<TextView>(R.id.taxiWaitingCarBrandTextView).text = carInfoWithOrderId.brand()
        requireView().findViewById<TextView>(R.id.taxiWaitingCarRegNumTextView).text = carInfoWithOrderId.regNumber()
    }

    companion object
}
