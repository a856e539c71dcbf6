/*
 * Drives the screen for editing an order's address details in one of two modes, set by whichever
 * setter ran last. setOrderId loads the order from RideApi and polls it on a timer, while
 * setAddressInfo shows a given address with no order. The loaded order's status decides whether
 * polling continues or the screen is replaced by order processing. The orderId, addressInfo and
 * loading fields are shared by the load, submit and update paths, and failures lead to a fail
 * screen.
 */
package com.gartebex.ui.main.addressDetails

import addressedit.AddressDetailsEditView
import bus.OrderUpdateEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import app.listeners.isNetworkError
import timber.log.Timber
import app.mapper.toPlaceDto
import moxy.InjectViewState
import app.order2.Address3
import app.order2.OrderInfo
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.data.remote.ShopApi
import ru.terrakok.cicerone.Router
import entity.TariffRecord
import app.timer.TimerRegistry

@InjectViewState
class AddressDetailsEditPresenter(private val router: Router, private val rxBusCommon: RxBusCommon,
    private val profileUseCase: ProfilePrefs,
                                  private val orderUseCase: PreferencesStore,
                                  private val myAddressesUseCase: ShopApi,
                                  private val orderProcessingUseCase: RideApi) :
        BasePresenter<AddressDetailsEditView>() {

    /**
     * Set only by setOrderId and cleared by setAddressInfo. While it is null, polling, reloads on
     * events and remote status changes are all skipped.
     */
    private var orderId: Long? = null
    /**
     * In order mode this stays null until the first successful load that returns a polling status,
     * then holds the order's first address. updateDetails does nothing while it is null.
     */
    private var addressInfo: Address3? = null
    /**
     * Guards against overlapping fetches. It is set in loadOrderInfo and cleared once
     * onOrderInfoLoaded has handled a result.
     */
    private var loading = false

    /**
     * Used when submitting fails: loading is hidden first, then navigateTo pushes the fail screen
     * on top of this one.
     */
    private fun showFailScreen(e: Throwable) {
        Timber.e(e)
        viewState.hideLoading()
        val failData = FailScreenData("addressDetailsEditFragment", orderId)
        router.navigateTo(FailScreen(failData))
    }

    /**
     * Used when fetching the order fails: replaceScreen swaps this screen out, and the fail data
     * records whether the error was a network error.
     */
    private fun showFailScreenWithRetry(e: Throwable) {
        Timber.e(e)
        val failData = FailScreenData("addressDetailsEditFragment", orderId,
                                      isConnectionError = isNetworkError(e))
        router.replaceScreen(FailScreen(failData))
    }

    private fun onOrderInfoLoaded(orderInfo: OrderInfo) {
        orderId?.let { id ->
            // For statuses 1, 2 and 7 stay here and poll the order again when the timer fires;
            // any other status moves on to order processing.
            when {
                orderInfo.status == 1 ||
                        orderInfo.status == 2 ||
                        orderInfo.status == 7 -> {
                    // A new controller is started after each polling result, so the next load runs
                    // only after this one has returned, which chains the polls one after another.
                    val controller = TimerRegistry.TimerController(2);
                    controller.setOnFinish { loadOrderInfo(id) }
                    controller.start()

                    // Only the first polling result fills the view, so later polls do not
                    // overwrite what the user has edited. first() throws if the order has no
                    // addresses.
                    if (addressInfo == null) {
                        val addrInfo = orderInfo.addresses.first()
                        addressInfo = addrInfo

                        viewState.showAddressField(addrInfo.field)
                        // An empty name shows as a point on the map (the view's fallback).
                        val title = addrInfo.address.name
                        viewState.showTitle(title)
                    }
                }
                else -> {
                    router.replaceScreen(OrderProcessingScreen(id))
                }
            }
            loading = false
        }
    }

    /**
     * Drops the call while a fetch is running or no order is set, so the timer, the event bus and
     * attachView can all trigger it without stacking requests. The id passed in is fetched, not
     * orderId.
     */
    private fun loadOrderInfo(id: Long) {
        if (!loading && orderId != null) {
            loading = true

            subscribe(orderProcessingUseCase.fetchOrderInfo(id),
                      { onOrderInfoLoaded(it) },
                      { showFailScreenWithRetry(it) })
        }
    }

    override fun attachView(view: AddressDetailsEditView?) {
        super.attachView(view)

        // Fetches right away only when getTimer() on controller 2 returns null; if it returns a
        // timer, no fetch starts here.
        val timer = TimerRegistry.TimerController(2).getTimer()
        if (timer == null) {
            orderId?.let {
                loadOrderInfo(it)
            }
        }
    }

    override fun detachView(view: AddressDetailsEditView?) {
        super.detachView(view)
        // Cancels the polling timer so that no load fires while no view is attached.
        TimerRegistry.TimerController(2).cancel()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs only if setOrderId was called before the first attach. Besides the timer, every
        // OrderUpdateEvent on the bus asks for a reload, which loadOrderInfo drops if a fetch is
        // already running.
        orderId?.let { id ->
            val controller = TimerRegistry.TimerController(2);
            controller.setOnFinish { loadOrderInfo(id) }
            controller.start()

            subscribeToEvent(rxBusCommon, OrderUpdateEvent::class.java) {
                loadOrderInfo(id)
            }
        }
    }

    /**
     * Without an order there is nothing to process, so the screen simply closes.
     */
    fun proceedToOrder() {
        orderId?.let {
            viewState.hideLoading()
            router.replaceScreen(OrderProcessingScreen(it))
        } ?: run {
            router.exit()
        }
    }

    /**
     * With an order, the field is sent through changeStatus and the screen moves on only if that
     * succeeds. Without one, the field is stored locally through setStatus, and proceedToOrder
     * then exits.
     */
    fun submitDetails(field: Address3.AddressField) {
        viewState.hideLoading()

        orderId?.let { id ->
            subscribe(orderProcessingUseCase.changeStatus(id, field),
                      { proceedToOrder() },
                      { showFailScreen(it) })
        } ?: run {
            orderUseCase.setStatus(field)
            proceedToOrder()
        }
    }

    /**
     * The field is written into addressInfo before sending, so the in-memory address changes even
     * if the request fails. On success showSaved runs; errors are only logged.
     */
    fun updateDetails(field: Address3.AddressField) {
        addressInfo?.let { info ->
            info.field = field

            subscribeCompletable(
                      myAddressesUseCase.applyPayment(
                              TariffRecord(0L, "", info.address.toPlaceDto(),
                                           info.field.entrance,
                                           info.field.apartment,
                                           info.field.comment,
                                           info.id)),
                      { viewState.showSaved() },
                      { Timber.e(it) })
        }
    }

    /**
     * Switches to address mode. Clearing orderId makes pending and later loads do nothing, and an
     * unverified profile also gets the not-verified notice.
     */
    fun setAddressInfo(info: Address3) {
        orderId = null
        addressInfo = info
        with(info) {
            viewState.showAddressField(info.field)
            val title = address.name
            viewState.showTitle(title)
            if (!profileUseCase.isVerified) viewState.showNotVerified()
        }
    }

    /**
     * Switches to order mode. Clearing addressInfo lets the next polling result fill the view
     * again.
     */
    fun setOrderId(id: Long) {
        orderId = id
        addressInfo = null
        loadOrderInfo(id)
    }
}
