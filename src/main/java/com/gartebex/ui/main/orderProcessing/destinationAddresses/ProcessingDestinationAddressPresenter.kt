/*
 * Keeps the edited route in RideApi rather than in a field here. onFirstViewAttach seeds it with
 * the handed-over addresses, route() reads it back, and removeAddress writes it. The list passed
 * to setOrder is used only for that seeding, and navigateBack clears the route whichever way the
 * screen is left.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import app.data.remote.RideApi
import app.order2.Address3
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Changes the destinations of a running order. The route being edited is kept by RideApi, where
 * the address search adds the destinations it finds ("processingAddressDestinationFragment");
 * the button sends it to the server and the order screen comes back.
 */
@InjectViewState
class ProcessingDestinationAddressPresenter(
    private val orderProcessingUseCase: RideApi,
    private val router: Router
) : BasePresenter<ProcessingDestinationAddressView>() {

    private var orderId = 0L
    private var addresses: List<Address3> = emptyList()
    /**
     * Blocks a second send while one runs.
     */
    private var sendingInProgress = false

    /** The order and its route as the order screen handed them over; set before the first attach. */
    fun setOrder(orderId: Long, addresses: List<Address3>) {
        this.orderId = orderId
        this.addresses = addresses
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Seeds only on the first attach, so a return from the address search keeps its additions.
        orderProcessingUseCase.setOrders(addresses)
    }

    /** Shows the route anew on every attach, so an address added by the search is there on return. */
    override fun attachView(view: ProcessingDestinationAddressView?) {
        super.attachView(view)
        viewState.showAddresses(route())
    }

    fun addAddress() {
        router.navigateTo(
            AddressDestinationScreen(GeocodingScreenData(SCREEN_KEY, SCREEN_KEY))
        )
    }

    /** Removes a destination; the departure (index 0) and the last destination stay. */
    fun removeAddress(index: Int) {
        val route = route().toMutableList()
        // Example: the route [A, B, C] allows removing only index 1 or 2. [A, B] allows none, and
        // a stale -1 is refused.
        if (index < 1 || index >= route.size || route.size <= 2) return
        route.removeAt(index)
        orderProcessingUseCase.setOrders(route)
        viewState.showAddresses(route)
    }

    fun onButtonClick() {
        if (sendingInProgress) return
        sendingInProgress = true
        subscribe(
            orderProcessingUseCase.finishOrder(orderId),
            {
                sendingInProgress = false
                // Success leaves through navigateBack, which also resets the route. An error is
                // only logged and the screen stays.
                navigateBack()
            },
            {
                sendingInProgress = false
                Timber.e(it)
            }
        )
    }

    fun navigateBack() {
        // Drops the route kept in RideApi before the order screen replaces this one.
        orderProcessingUseCase.resetRoute()
        router.replaceScreen(OrderProcessingScreen(orderId))
    }

    /**
     * A null list reads as empty, and null entries are skipped.
     */
    private fun route(): List<Address3> = orderProcessingUseCase.getOrders().orEmpty().filterNotNull()

    companion object {
        const val SCREEN_KEY = "processingAddressDestinationFragment"
    }
}
