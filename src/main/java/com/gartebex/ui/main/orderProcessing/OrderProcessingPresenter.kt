/*
 * Drives the order screen from repeated loads of one order. loadOrderInfo fetches OrderInfo
 * through RideApi. onOrderInfoLoaded then either navigates away or pushes the order into the view
 * (showOrder, showCost) and the map (updateMap, drawMap), and arms the reload timer, so each
 * successful load schedules the next. The shown* fields and shownMapKey remember what the view
 * already has, so repeated loads skip unchanged redraws; attachView clears them for a new view.
 * The fixed-price, call and change-order actions all read the last loaded orderInfo and do nothing
 * before it exists.
 */
package com.gartebex.ui.main.orderProcessing

import android.content.Context
import android.util.TypedValue
import app.data.remote.PreferencesStore
import app.data.remote.RideApi
import app.data.remote.ShopApi
import app.listeners.formatDateTime
import app.listeners.formatKopecks
import app.listeners.formatPrice
import app.listeners.isNetworkError
import app.order2.Address3
import app.order2.CarInfoWithOrderId
import app.order2.CostInfo
import app.order2.MapCustomizingState
import app.order2.OrderInfo
import app.order2.OrderOptionsParams
import app.order2.CommentEditData
import app.order2.Point2
import app.orders.RideView
import app.repository.LocationAddressRepository
import app.repository.OrderFactory
import app.repository.PaymentCardRepository
import app.repository.RouteEstimateRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import app.timer.TimerRegistry
import app.types.OrderState
import bus.OnNewMessage
import bus.OrderUpdateEvent
import bus.ResetMapEvent
import bus.RxBusCommon
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.MapPresenter
import com.gartebex.ui.navigation.AddressDetailsEditScreen
import com.gartebex.ui.navigation.ChatScreen
import com.gartebex.ui.navigation.EditOrderCommentScreen
import com.gartebex.ui.navigation.EditOrderOptionsScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderCompletionScreen
import com.gartebex.ui.navigation.OrderProlongationScreen
import com.gartebex.ui.navigation.OrderWaitingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import com.gartebex.ui.navigation.PaymentSelectionScreen
import com.gartebex.ui.navigation.ProcessingDestinationAddressesScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import java.math.BigDecimal

/**
 * The order screen: the order's state, car, price, payment, comment, check and route, with the
 * driver and route on the map. The order is loaded on attach, again every 10 s (timer slot 2) and
 * when a push names it. When the car arrives while this screen follows the order, the waiting
 * screen takes its place; a finished order goes to the completion screen and a cancelled one to
 * the orders list. From here the client cancels, fixes a price, calls the driver or the
 * dispatcher, opens the chat, buys extra waiting time and changes the order (payment, pickup
 * details, options, comment, route).
 */
@InjectViewState
class OrderProcessingPresenter(
    private val context: Context,
    private val rxBusCommon: RxBusCommon,
    private val router: Router,
    private val serviceRepository: ServiceRepository,
    private val orderDetailsUseCase: OrderFactory,
    routeEstimateRepository: RouteEstimateRepository,
    private val paymentCards: PaymentCardRepository,
    settingsRepository: SettingsRepository,
    featureFlags: SettingsRepository,
    private val orderProcessingUseCase: RideApi,
    orderUseCase: PreferencesStore,
    locationTracker: LocationAddressRepository,
    myAddressesUseCase: ShopApi
) : MapPresenter<RideView>(myAddressesUseCase, serviceRepository, locationTracker, rxBusCommon, router) {

    /**
     * Zero means no order yet, and loadOrderInfo does nothing while it stays zero.
     */
    private var orderId = 0L
    /**
     * The last successful load. The price, call and change-order actions return early while it is
     * null.
     */
    private var orderInfo: OrderInfo? = null
    /** The state of the order at its previous load here; null before the first. */
    private var lastState: OrderState? = null
    /**
     * A push, the timer and an attach may all ask for a load. Only the first starts a request, and
     * the others are dropped until it ends.
     */
    private var loadingInProgress = false
    /**
     * Read by the timer callback, so a tick after detachView starts no load.
     */
    private var viewAttached = false

    /** What the view shows now, so that a reload redraws only what changed. */
    private var shownWidget: Pair<CostInfo, List<Address3>>? = null
    /**
     * Null forces the next load to send the delay-menu status.
     */
    private var shownOrderDelay: Boolean? = null
    /**
     * Null forces the next drawMap to draw, since it compares its string key with this.
     */
    private var shownMapKey: String? = null

    /** The order's route line and the addresses it was loaded for. */
    private var routePoints: List<Point2>? = null
    /**
     * Compared with each load's addresses, so the server's route line is requested only when the
     * route changes.
     */
    private var routeAddresses: List<Address3>? = null

    /** The price the client offers in the fixed-price dialog. */
    private var fixedPrice: BigDecimal? = null

    init {
        // The same key that onOrderInfoError passes to the fail screen.
        setSourceScreen("orderProcessingFragment")
    }

    /**
     * Must come before the first attach, because onFirstViewAttach loads at once and an id of 0 is
     * skipped.
     */
    fun setOrderId(orderId: Long) {
        this.orderId = orderId
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.activateLottieAnimation()
        // Pushes for other orders are ignored. A push for this order reloads it, subject to the
        // in-progress guard.
        subscribeEvent(rxBusCommon, OrderUpdateEvent::class.java) {
            if (it.orderId == orderId) loadOrderInfo()
        }
        // A new message for this order only marks the badge; openChat clears it.
        subscribeEvent(rxBusCommon, OnNewMessage::class.java) {
            if (it.orderId == orderId) viewState.showChatBadge()
        }
        // The first load. Later loads come from the timer, from pushes and from attachView.
        loadOrderInfo()
    }

    /**
     * Every later attach (back from the chat, say) loads the order at once; a new view gets the
     * toolbar entry and the map anew.
     */
    override fun attachView(view: RideView?) {
        super.attachView(view)
        viewAttached = true
        // A new view has not yet received the delay menu or the map, so forgetting them makes the
        // next load send both.
        shownOrderDelay = null
        shownMapKey = null
        // orderInfo stays null until a load succeeds. The first attach therefore relies on
        // onFirstViewAttach, and only later attaches reload here.
        if (orderInfo != null) loadOrderInfo()
    }

    /**
     * The timer is left running: slot 2 is shared, and the screen that replaces this one may have
     * armed it already. A tick that finds no view here does nothing.
     */
    override fun detachView(view: RideView?) {
        super.detachView(view)
        viewAttached = false
    }

    private fun loadOrderInfo() {
        // The call is dropped rather than queued, so a request already running stands in for it.
        if (loadingInProgress || orderId == 0L) return
        loadingInProgress = true
        subscribe(
            orderProcessingUseCase.getOrderInfo(orderId),
            {
                // The flag is cleared before the result is handled, in both branches, so the next
                // tick or push can load again.
                loadingInProgress = false
                onOrderInfoLoaded(it)
            },
            {
                loadingInProgress = false
                onOrderInfoError(it)
            }
        )
    }

    private fun scheduleReload() {
        // Arms slot 2 once per successful load. A tick with no view loads nothing and arms
        // nothing, and neither do errors or screen changes, so the cycle stops until attachView or
        // a push loads again.
        TimerRegistry.TimerController(2)
            .setOnFinish { if (viewAttached) loadOrderInfo() }
            .start()
    }

    private fun onOrderInfoError(error: Throwable) {
        Timber.e(error)
        // Any failure replaces this screen with the fail screen. The fail screen gets this
        // screen's key, the order id and whether the error was a network one.
        router.replaceScreen(
            FailScreen(FailScreenData("orderProcessingFragment", orderId, isConnectionError = error.isNetworkError))
        )
    }

    private fun onOrderInfoLoaded(info: OrderInfo) {
        orderInfo = info
        val state = OrderState.fromStateId(info.status)
        // previousState is read before lastState moves on. Example: loads giving SET and then WAIT
        // switch to the waiting screen, while a first load already at WAIT has a null
        // previousState and stays here.
        val previousState = lastState
        lastState = state
        when {
            // COMPLETED replaces only this screen. CANCELED makes the orders list the new root,
            // dropping the back stack.
            state == OrderState.COMPLETED -> {
                router.replaceScreen(OrderCompletionScreen(orderId))
                return
            }
            state == OrderState.CANCELED -> {
                router.newRootScreen(OrdersListScreen())
                return
            }
            // The car arrived: the waiting screen takes over (not when this screen opens on a car
            // already waiting, as it does when the waiting screen hands back).
            state == OrderState.WAIT && previousState != null && previousState != OrderState.WAIT -> {
                // The car may be missing, which leaves brand, colour and number null.
                val car = info.driverCard?.car
                router.replaceScreen(OrderWaitingScreen(CarInfoWithOrderId(orderId, car?.brand, car?.color, car?.regNumber)))
                return
            }
        }
        // Reached only when no screen change happened. The timer is armed after drawing, so the
        // next load follows this redraw.
        showOrder(info, state)
        updateMap(info, state)
        scheduleReload()
    }

    private fun showOrder(info: OrderInfo, state: OrderState) {
        viewState.showCar(state)
        // A missing preorder date shows as an empty string.
        viewState.updateOrderState(state, info.preorderDate?.formatDateTime(context).orEmpty())
        // The searching text shows only in states whose isShowAnimation is set; in other states it
        // is cleared.
        viewState.showStatus(if (state.isShowAnimation) context.getString(R.string.order_processing_search_info) else "")

        val car = info.driverCard?.car
        // The car block stays hidden until the order's driver card has a car.
        viewState.showOrderStateItemCarCont(car != null)
        if (car != null) {
            viewState.showTitle(car.regNumber.orEmpty())
            // Null parts are skipped, so a brand with no model shows just the brand.
            viewState.showCarBrand(listOfNotNull(car.brand, car.model).joinToString(" "))
            viewState.showCarColor(car.color.orEmpty())
        }

        showCost(info.check, info.usedBonuses)
        // Without a payment, the previous text and icon stay. A payment with no name falls back to
        // its text resource.
        info.payment?.let { payment ->
            viewState.setPaymentText(payment.name ?: context.getString(payment.textRes))
            viewState.setPaymentIconDrawable(payment.iconRes)
        }
        viewState.showComment(info.comment.orEmpty())

        val widget = info.check to info.addresses
        // Compared by equals with the pair last shown, so a reload with the same check and
        // addresses leaves the widget alone.
        if (widget != shownWidget) {
            shownWidget = widget
            viewState.activateWidget(info)
        }

        // The chat is offered only while a driver is on the order.
        if (state in WITH_DRIVER) viewState.showChat() else viewState.hideChat()
        viewState.showDispatcherCallButton()
        viewState.showEditOrderButton()
        // Once the order reports isFixed, the dialog is hidden even in these states.
        if (state in FIX_PRICE_STATES && !info.isFixed) {
            viewState.showFixPriceDialogSceneRoot()
        } else {
            viewState.hideFixPriceDialogSceneRoot()
        }

        val orderDelay = state == OrderState.WAIT || state == OrderState.WORK
        // The delay menu is enabled while waiting or riding. The view is told only when that
        // differs from what it last got.
        if (orderDelay != shownOrderDelay) {
            shownOrderDelay = orderDelay
            viewState.setOrderDelayMenuStatus(orderDelay)
        }
    }

    /** "≈ 350,50 ₽" for an estimate, "from 300 ₽" for a minimum; bonuses paid shown apart. */
    private fun showCost(cost: CostInfo, usedBonuses: BigDecimal?) {
        // Any type other than these two clears the prefix. Only the minimum branch calls showZoom,
        // with 14 sp; the others leave it as it was.
        when (cost.type) {
            "approximate" -> viewState.showCostPrefix(context.getString(R.string.order_processing_cost_approximate))
            "minimum" -> {
                viewState.showCostPrefix(context.getString(R.string.order_processing_cost_from))
                viewState.showZoom(TypedValue.COMPLEX_UNIT_SP, COST_PREFIX_TEXT_SIZE)
            }
            else -> viewState.showCostPrefix("")
        }
        // toInt drops the fraction, so 350.50 gives "350". If formatKopecks returns "50" the
        // remainder reads ",50", and "00" hides it, so 300.00 shows just "300".
        viewState.setCostInt(cost.amount.toInt().toString())
        val kopecks = formatKopecks(cost.amount)
        viewState.setCostReminder(if (kopecks != "00") ",$kopecks" else "")
        viewState.setSign(serviceRepository.getLabel())
        // Bonuses show only when above zero. A zero or null amount leaves the bonus field as it
        // was last set.
        usedBonuses?.takeIf { it.signum() > 0 }?.let { viewState.setPaidByBonuses(formatPrice(it)) }
    }

    /**
     * The map shows the numbered addresses, the route and the car; while searching or waiting the
     * camera stands on the pickup, during the ride it fits the addresses. The route is the
     * server's line (loaded once per route), the straight one through the addresses until then.
     */
    private fun updateMap(info: OrderInfo, state: OrderState) {
        // A route of one address needs no line. Example: the same two addresses on every reload
        // request the line once, and adding a stop requests it again.
        if (info.addresses.size > 1 && info.addresses != routeAddresses) {
            // Recorded before the request, so loads arriving meanwhile do not request the same
            // line twice.
            routeAddresses = info.addresses
            // Each coordinate is read as [longitude, latitude], the GeoJSON order. Entries shorter
            // than two are dropped, and a missing geometry leaves routePoints null, so the draft's
            // own line is used.
            subscribe(
                orderDetailsUseCase.getLinesInfo(orderId),
                { lines ->
                    routePoints = lines.geometry?.coordinates?.filter { it.size >= 2 }?.map { Point2(it[1], it[0]) }
                    // Redraws with the newest loaded order rather than the one that started the
                    // request. The route size is part of drawMap's key, so a line with a new size
                    // passes the check.
                    orderInfo?.let { drawMap(it, OrderState.fromStateId(it.status)) }
                },
                { Timber.e(it) }
            )
        }
        // Draws at once with whatever line is known, before the server's line arrives.
        drawMap(info, state)
    }

    /** A new map view knows its size only once laid out: what was drawn before it is drawn again. */
    override fun onMapReady() {
        super.onMapReady()
        // Clearing the key makes the next drawMap skip its equality check.
        shownMapKey = null
        orderInfo?.let { drawMap(it, OrderState.fromStateId(it.status)) }
    }

    private fun drawMap(info: OrderInfo, state: OrderState) {
        val riding = state == OrderState.WORK
        val car = info.driverCard?.location
        // Example key: "false [A, B] 1.0,2.0 42". A change in the riding flag, any address name,
        // the car position or the route size forces a redraw, and an unchanged key draws nothing.
        val key = "$riding ${info.addresses.map { it.address.name }} ${car?.latitude},${car?.longitude} ${routePoints?.size}"
        if (key == shownMapKey) return
        shownMapKey = key
        // Riding switches the camera from centring on the pickup to fitting the bounds.
        val customizing = MapCustomizingState(autoCenter = !riding, withWaypoints = true, zoom = PANEL_HEIGHT, bounds = riding)
        val draft = orderDetailsUseCase.buildOrderDraft(customizing, info)
        // The server's line replaces the draft's once loaded. clearRouteOnStart and the car
        // location are set on every draw.
        applyMapCustomization(
            draft.copy(routePoints = routePoints ?: draft.routePoints, clearRouteOnStart = true, carLocation = car, gpsZoom = PANEL_HEIGHT)
        )
    }

    fun zoomPlus() = viewState.resetCamera()

    fun zoomMinus() = viewState.moveCameraToUser()

    /** The cancel dialog's positive answer. */
    fun cancelOrder() {
        // On success the orders list becomes the root. On failure the screen stays and a snackbar
        // tells the client.
        subscribe(
            orderProcessingUseCase.cancelOrder(orderId),
            { router.newRootScreen(OrdersListScreen()) },
            {
                Timber.e(it)
                viewState.showMessageSnackbar(R.string.order_processing_cancel_error)
            }
        )
    }

    /** The fixed-price dialog has replaced its button: its fields show the price on offer. */
    fun hideFixPriceButtons() {
        val cost = orderInfo?.check ?: return
        // The first opening seeds the offer with the order's price. A later opening keeps the
        // offer already stepped, until clearRoute drops it.
        val price = fixedPrice ?: cost.amount.also { fixedPrice = it }
        viewState.setPriceFields(cost.copy(fixedCost = price), FIX_PRICE_STEP, serviceRepository.getLabel())
    }

    fun increaseFixedPrice() {
        val cost = orderInfo?.check ?: return
        // Example: with a price of 300, taps give 310, then 320.
        val price = (fixedPrice ?: cost.amount).add(FIX_PRICE_STEP)
        fixedPrice = price
        viewState.changeFixedPrice(price, serviceRepository.getLabel())
    }

    /** The offer goes down by a step, but not below the order's price. */
    fun decreaseFixedPrice() {
        val cost = orderInfo?.check ?: return
        // Example: with a price of 300 and an offer of 320, taps give 310, then 300, then stay at
        // 300.
        val price = (fixedPrice ?: cost.amount).subtract(FIX_PRICE_STEP).max(cost.amount)
        fixedPrice = price
        viewState.changeFixedPrice(price, serviceRepository.getLabel())
    }

    fun confirmFixedPrice() {
        // Nothing is sent until the dialog has set an offer.
        val price = fixedPrice ?: return
        subscribe(
            orderProcessingUseCase.payOrder(orderId, price),
            {
                // On success the offer is dropped and the order reloaded, so the screen shows the
                // order as the server now has it.
                clearRoute()
                loadOrderInfo()
            },
            {
                Timber.e(it)
                viewState.showMessageSnackbar(R.string.order_processing_fix_price_error)
            }
        )
    }

    /** Back to the fixed-price button; the offer starts from the price again next time. */
    fun clearRoute() {
        // Called on dialog close and after a confirmed price alike.
        fixedPrice = null
        viewState.clearRoute()
    }

    /** The call button: the client chooses between the driver and the dispatcher. */
    fun openPhone() {
        // The dialog gets the first locale of the current configuration.
        viewState.showChooseCallTypeDialog(context.resources.configuration.locales[0])
    }

    /**
     * The driver was chosen. The server says how he may be called: "direct" gives his numbers to
     * dial, "via server" has the server connect the two on request.
     */
    fun closeOrderProcessing() {
        val call = orderInfo?.driverCard?.call
        // Example: "direct" with no numbers shows the error, and so does a missing or unknown
        // allow value.
        when (call?.allow) {
            "direct" -> call.numbers?.firstOrNull()?.let { viewState.showCallDriverDialer(it) }
                ?: viewState.showCallDriverErrorMessage()
            "via server" -> viewState.showCallDriverViaServerDialog()
            else -> viewState.showCallDriverErrorMessage()
        }
    }

    fun confirmCallDriver() {
        // The snackbar confirms only that the server took the request.
        subscribe(
            orderDetailsUseCase.requestDriverCall(orderId),
            { viewState.showMessageSnackbar(R.string.order_processing_driver_call_requested) },
            {
                Timber.e(it)
                viewState.showCallDriverErrorMessage()
            }
        )
    }

    /** The dispatcher was chosen: the main screen calls him as the service allows. */
    fun showContactOptions() {
        rxBusCommon.publish(ResetMapEvent())
    }

    fun openChat() {
        // The badge is cleared only once the chat path is known. On failure the error is only
        // logged and the screen stays.
        subscribe(
            orderProcessingUseCase.getChatPath(orderId),
            { chatInfo ->
                viewState.hideChatBadge()
                router.navigateTo(ChatScreen(chatInfo.chatPath, orderId))
            },
            { Timber.e(it) }
        )
    }

    /** The change-order sheet; the payment can change only when the client has another way to pay. */
    fun openChangeOrder() {
        // Nothing opens before the first load.
        val state = OrderState.fromStateId(orderInfo?.status ?: return)
        // Fewer than two enabled methods passes true, as does a failed card load. Example: one
        // enabled card gives true, two give false.
        subscribe(
            paymentCards.getCards(),
            { methods -> viewState.showOrderChangeBottomSheet(state, methods.count { it.enabled } < 2) },
            {
                Timber.e(it)
                viewState.showOrderChangeBottomSheet(state, true)
            }
        )
    }

    fun openPaymentSelection() = openOrderScreen { PaymentSelectionScreen(orderId) }

    fun openAddressEdit() = openOrderScreen { AddressDetailsEditScreen(orderId) }

    /**
     * The options are copied into a new mutable list, so the edit screen gets its own list.
     */
    fun openOptionsEdit() = openOrderScreen { EditOrderOptionsScreen(OrderOptionsParams(orderId, it.options.toMutableList())) }

    fun openCommentEdit() = openOrderScreen { EditOrderCommentScreen(CommentEditData(orderId, it.comment)) }

    fun openDestinations() = openOrderScreen { ProcessingDestinationAddressesScreen(orderId, it.addresses) }

    /**
     * The prolongation screen gets the whole loaded order.
     */
    fun openProlongation() = openOrderScreen { OrderProlongationScreen(it) }

    /** The order's other screens take this one's place and put it back when they are done. */
    private fun openOrderScreen(screen: (OrderInfo) -> SupportAppScreen) {
        val info = orderInfo ?: return
        // Open dialogs are dismissed before the replace.
        viewState.dismissDialogs()
        router.replaceScreen(screen(info))
    }

    companion object {
        /**
         * The chat button shows only in these states.
         */
        private val WITH_DRIVER = setOf(OrderState.SET, OrderState.WAIT, OrderState.WORK)
        /** The states in which the server takes a fixed price. */
        private val FIX_PRICE_STATES = setOf(OrderState.CREATE, OrderState.RESERVED, OrderState.PRE_ORDER)
        /**
         * Each tap moves the offer by 10.
         */
        private val FIX_PRICE_STEP = BigDecimal(10)
        /**
         * In sp, for the minimum-price prefix.
         */
        private const val COST_PREFIX_TEXT_SIZE = 14f
        /** The order panel's height over the map (dp, the bottom sheet's peek): the map keeps its points above it. */
        private const val PANEL_HEIGHT = 240f
    }
}
