/*
 * Loads the client's active orders on each view attach or refresh. It either lists them or, when
 * there are none, resets navigation to order creation. loadingInProgress keeps loads from
 * overlapping, and the delay makes a successful result arrive 150 ms after the request completes.
 */
package com.gartebex.ui.main.ordersList

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderProcessingScreen
import timber.log.Timber
import app.mapper.toSummary
import app.order2.OrderShortInfo
import moxy.InjectViewState
import app.orders2.OrderListView
import ru.terrakok.cicerone.Router
import app.repository.SettingsRepository
import app.data.remote.RideApi
import java.util.concurrent.TimeUnit

@InjectViewState
class OrdersListPresenter(
    private val orderProcessingUseCase: RideApi,
    private val orderCreationPolicy: SettingsRepository,
    private val router: Router
) : BasePresenter<OrderListView>() {

    private var loadingInProgress = false

    override fun attachView(view: OrderListView) {
        super.attachView(view)
        // Every attach reloads, so coming back to this screen refreshes the list.
        loadOrders()
    }

    fun onAddOrderClick() {
        // When isOneScreenMode is true, the one-screen creation flow opens. Otherwise creation
        // starts from the departure map.
        if (orderCreationPolicy.isOneScreenMode()) {
            router.navigateTo(OneScreenOrderCreation())
        } else {
            router.navigateTo(DepartureMapScreen())
        }
    }

    fun refreshOrders() = loadOrders()

    private fun loadOrders() {
        if (loadingInProgress) return
        loadingInProgress = true
        subscribe(
            orderProcessingUseCase.getActiveOrders().delay(150L, TimeUnit.MILLISECONDS),
            { orders -> deliverOrders( orders .map { it.toSummary() }) },
            {
                Timber.e(it)
                resetLoading()
                viewState.showEmptyOrders()
            }
        )

    }

    private fun deliverOrders(orders: List<OrderShortInfo> ) = showOrders(orders)

    private fun resetLoading() {
        loadingInProgress = false
    }

    private fun showOrders(orders: List<OrderShortInfo>) {
        // Stops the refresh spinner before either branch.
        viewState.showEmptyOrders()
        if (orders.isEmpty()) {
            when {
                // newRootScreen clears the back stack, so with no orders this list is replaced by
                // a creation screen, picked the same way as in onAddOrderClick.
                orderCreationPolicy.isOneScreenMode() -> router.newRootScreen(OneScreenOrderCreation())
                else -> router.newRootScreen(DepartureMapScreen())
            }
        } else {
            viewState.showOrders(orders, ::navigateToOrder)
            loadingInProgress = false
        }
    }

    private fun navigateToOrder(order: OrderShortInfo) {
        // navigateTo pushes the processing screen, so going back returns to this list.
        router.navigateTo(OrderProcessingScreen(order.id))
    }

    private var ordersState: List<OrderShortInfo> = emptyList()
}
