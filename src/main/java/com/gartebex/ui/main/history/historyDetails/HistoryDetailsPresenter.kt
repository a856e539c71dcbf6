/*
 * Presenter for a detail screen of a past order. Each time a view attaches with `order` set, it
 * loads the finished order's info, stores it in `orderDetails` and renders the date, addresses,
 * comment and, for state 5, the check and payment lines. A map refresh event from the bus,
 * subscribed once, loads route lines and draws them with the stored addresses, so it relies on
 * `orderDetails` being loaded first. The repeat actions reuse `orderDetails` to seed the order
 * store, load payment info, then navigate to order creation or address entry. Load failures
 * replace this screen with a fail screen.
 */
package com.gartebex.ui.main.history.historyDetails

import app.listeners.formatPrice
import app.listeners.isNetworkError
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderCreationScreen
import app.mapper.toLocation
import app.dto.LinesInfo
import app.order2.OrderEvent
import app.order2.OrderInfo2
import app.order2.OrderShortInfo
import app.order2.Point2
import moxy.InjectViewState
import app.order3.HistoryDetailsView
import ru.terrakok.cicerone.Router
import timber.log.Timber
import common.MapCustomization
import bus.RxBusCommon
import bus.MapRefreshEvent
import app.data.remote.BonusUseCase
import app.data.remote.OrderHistoryApi
import app.data.remote.PreferencesStore
import app.data.remote.RideApi
import app.repository.LocationAddressRepository
import app.repository.OrderFactory
import app.repository.SettingsRepository

@InjectViewState
class HistoryDetailsPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val userSession: BonusUseCase,
    private val orderUseCase: PreferencesStore,
    private val historyUseCase: OrderHistoryApi,
    private val locationUseCase: LocationAddressRepository,
    private val orderProcessingUseCase: RideApi,
    private val orderInfoUseCase: OrderFactory,
    private val featureFlags: SettingsRepository
) : BasePresenter<HistoryDetailsView>() {

    /**
     * Guards showMaps so it runs only once, although every attach reloads the details.
     */
    private var viewInitialized = false
    /**
     * Must be set before the view attaches; while null, attach loads nothing and deleteOrder and
     * loadOrderInfo do nothing.
     */
    var order: OrderShortInfo? = null

    /**
     * Stays null until the first load succeeds; both repeat methods return early while it is null.
     */
    private var orderDetails: OrderInfo2? = null

    override fun attachView(view: HistoryDetailsView?) {
        super.attachView(view)
        // Runs on every attach, not only the first, so returning to the screen refreshes the
        // details.
        order?.let {
            subscribe(
                orderProcessingUseCase.getOrderInfoFinished(it.id),
                { orderInfo -> showOrderDetails(orderInfo) },
                { error -> handleLoadError(error) })
        }
    }

    /**
     * Uses replaceScreen, so going back from the fail screen skips this screen; the scene name
     * sent is this screen's own.
     */
    private fun handleLoadError(error: Throwable) {
        Timber.e(error)
        val navigationData = FailScreenData(
            backSceneName = "historyItemDetailsFragment",
            orderInfo = order,
            isNetworkError = error.isNetworkError
        )
        router.replaceScreen(FailScreen(navigationData))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Subscribed once in onFirstViewAttach rather than in attachView, so reattaching does not
        // add a second handler for the same event.
        subscribeEvent(rxBusCommon, MapRefreshEvent::class.java) { loadOrderInfo() }
    }

    fun clearOrder() {
        viewState.hideMaps()
        viewState?.applyMapCustomization(MapCustomization(clickableOverlay = true))
        router.exit()
    }

    fun deleteOrder() {
        order?.id?.let {
            execute(
                historyUseCase.deleteHistoryOrder(it),
                {
                    // Runs only after the server delete succeeds; on failure the error is only
                    // logged and the screen stays open.
                    historyUseCase.clearOrder(order?.id)
                    router.exit()
                },
                ErrorLogger
            )
        }
    }

    fun repeatFirstOrder() {
        // Returns without changing any store when there is no first address or it has no point, so
        // a partial repeat never starts.
        val direction =
            orderDetails?.addresses?.firstOrNull()?.address
                ?.point?.toLocation() ?: return
        orderUseCase.setFilter(
            orderDetails?.addresses?.firstOrNull()?.address ?: return
        )
        locationUseCase.setCurrentLocation(direction)
        subscribe(userSession.loadPaymentInfo(), {
            handleAddressesLoaded(it, false)
        }, ::navigateToFailScreen)
    }

    fun repeatLastOrder() {
        val direction =
            orderDetails?.addresses?.lastOrNull()?.address
                ?.point?.toLocation() ?: return
        orderUseCase.setFilter(
            orderDetails?.addresses?.lastOrNull()?.address ?: return
        )
        // Reverses the stored addresses after the filter is set; handleAddressesLoaded then also
        // reverses the list it seeds.
        orderUseCase.reverseAddresses()
        locationUseCase.setCurrentLocation(direction)
        subscribe(userSession.loadPaymentInfo(), {
            handleAddressesLoaded(it, true)
        }, ::navigateToFailScreen)
    }

    /**
     * A "stub" event only shows its message and does not navigate. With needInverse the route
     * goes from the last address to the first; orderDetails keeps its own order for later repeats.
     */
    private fun handleAddressesLoaded(orderEvent: OrderEvent, needInverse: Boolean) {
        if (orderEvent.type == "stub") {
            orderEvent.message?.let { viewState.showMessage(it) }
        } else {
            // Example: addresses A, B, C with needInverse give C, B, A; C becomes the current
            // order and B then A are added as active.
            orderDetails?.addresses?.let { if (needInverse) it.reversed() else it }?.let { addresses ->
                val firstAddress = addresses.firstOrNull()
                firstAddress?.let { orderUseCase.setCurrentOrder(it) }
                // Only the first entry equal to firstAddress is skipped; a later entry equal to it
                // is still added.
                var skipFirst = false
                orderUseCase.flush()
                // The first address is already set as the current one; only the rest are added
                addresses
                    .forEach { address ->
                        if (address == firstAddress && !skipFirst) {
                            skipFirst = true
                            return@forEach
                        }
                        orderUseCase.setActiveOrder(address)
                    }
            }
            orderUseCase.resetState()
            // Read after seeding and resetState, so it reflects what the store holds after this
            // repeat.
            val hasAddresses = orderUseCase.getAddresses().isNotEmpty()
            if (featureFlags.isOneScreenMode()) {
                // An empty active-orders list makes order creation the new root; otherwise it is
                // pushed. Advanced mode with no addresses goes to address entry instead.
                if (userSession.isNotAdvancedMode() || hasAddresses) subscribe(
                    orderProcessingUseCase.getActiveOrders(),
                    { ordersList -> navigateToOrderCreation(ordersList.isEmpty()) },
                    ThrowableLogger)
                else navigateToAddressDestination()
            } else {
                if (userSession.isNotAdvancedMode() || hasAddresses) router.navigateTo(
                    OrderCreationScreen(
                        "historyItemDetailsFragment"
                    )
                )
                else navigateToAddressDestination()
            }
        }
    }

    private fun loadOrderInfo() {
        order?.let { order ->
            subscribe(
                orderInfoUseCase.getLinesInfo(order.id),
                { response -> showDetailsResponse(response) },
                { error ->
                    Timber.e(error)
                })
        }
    }

    private fun showDetailsResponse(response: LinesInfo) {
        // Each coordinate pair is swapped into Point2, e.g. [30.3, 59.9] becomes Point2(59.9,
        // 30.3). addressPoints is null if details are not loaded yet.
        val customization =
            MapCustomization(
                clickableOverlay = false,
                routePoints = response.geometry?.coordinates?.map { Point2(it[1], it[0]) },
                addressPoints = orderDetails?.addresses?.mapNotNull { it.address.point },
                fitToAddresses = true,
                gpsZoom = 40f,
                routeZoom = 3f,
                bearing = 20
            )
        viewState?.applyMapCustomization(customization)
        viewState.showMapPlaceholder()
    }

    private fun showOrderDetails(orderDetails: OrderInfo2) {
        this.orderDetails = orderDetails
        if (!viewInitialized) {
            viewState.showMaps()
            viewInitialized = true
        }


        viewState.showDateAndTime(orderDetails.dateAndTime)
        viewState.showAddresses(orderDetails.addresses)
        orderDetails.comment?.let { viewState.showOrderComment(it) }
        // The status comes from the short order, not the loaded details; the check and payment
        // lines appear only when it equals 5.
        if (order?.stateId == 5) {
            viewState.showOrderCheck(orderDetails.check, orderDetails)
            val costLabel = userSession.getLabel()
            // A zero bonus or discount becomes null, so that line is passed as absent. The total
            // is always formatted, e.g. formatPrice() of totalPrice followed by the label.
            val bonusesValue = when (orderDetails.bonus) {
                0f -> null
                else -> "${orderDetails.bonus.formatPrice()} $costLabel"
            }
            val discountValue = when (orderDetails.discount) {
                0f -> null
                else -> "${orderDetails.discount.formatPrice()} $costLabel"
            }
            val totalValue = "${orderDetails.totalPrice.formatPrice()} $costLabel"
            viewState.showToPay(bonusesValue, discountValue, totalValue)
        }
    }

    /**
     * Like handleLoadError, this passes the short order, which the fail screen reopens.
     */
    private fun navigateToFailScreen(error: Throwable) {
        Timber.e(error)
        val params = FailScreenData(
            backSceneName = "historyItemDetailsFragment",
            orderInfo = order,
            isNetworkError = error.isNetworkError
        )
        router.replaceScreen(FailScreen(params))
    }

    private fun navigateToOrderCreation(replace: Boolean) {
        // Called with true when there are no active orders, which resets the back stack to order
        // creation.
        if (replace) router.newRootScreen(OneScreenOrderCreation())
        else router.navigateTo(OneScreenOrderCreation())
    }

    private fun navigateToAddressDestination() {
        val data = GeocodingScreenData("historyItemDetailsFragment", "historyItemDetailsFragment")
        router.navigateTo(AddressDestinationScreen(data))
    }

    /**
     * Error callback for deleteOrder that only logs, so a failed delete leaves the screen as it
     * is.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.e(throwable)
        }

    }
}
