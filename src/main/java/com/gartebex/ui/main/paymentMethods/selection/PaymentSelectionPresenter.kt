/*
 * Drives a screen where the user picks how to pay, either as the default for later use or, once
 * setOrderId has been called, for an order already placed. Attaching the view loads the card list
 * from PaymentCardRepository, may append the balance method from getDefaultCard, and updateView
 * then sends the list and the selected index to the view. A choice is stored through
 * PreferencesStore, and with an order it is first sent through rateOrder. While an order exists,
 * the presenter fetches the order through a timer and on each OrderUpdateEvent until its status
 * equals 5, then replaces the screen with order processing. Failed loads replace the screen with
 * FailScreen.
 */
package com.gartebex.ui.main.paymentMethods.selection

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AdditionCardScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.ReplenishmentScreen
import com.gartebex.ui.navigation.ReplenishmentSelectionScreen
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.RideApi
import app.dto.PaymentMethodDto
import app.dto.PaymentMethodRequest
import app.dto.CreditCard
import app.listeners.isNetworkError
import bus.OrderUpdateEvent
import bus.PaymentMethodChangedEvent
import bus.RxBusCommon
import timber.log.Timber
import app.mapper.Replenishment
import app.mapper.accountFromEntity
import app.mapper.accountToDto
import moxy.InjectViewState
import app.order2.CardAdditionRef
import app.order2.OrderInfo
import app.repository.PaymentCardRepository
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import view.PaymentSelectionView

@InjectViewState
class PaymentSelectionPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val paymentRepository: BonusUseCase,
    private val orderUseCase: PreferencesStore,
    private val cardUseCase: PaymentCardRepository,
    private val orderProcessingUseCase: RideApi
) : BasePresenter<PaymentSelectionView>() {

    /**
     * The list from the last getCards load, which onReplenishmentAdded may extend or filter; null
     * until a load succeeds, and while null, updateView and selectPaymentMethod skip all list
     * work.
     */
    private var paymentMethods: MutableList<Replenishment.PayPreference>? = null
    private var selectedMethod : Replenishment.PayPreference? = null
    /**
     * Set only from the default card's balance in onReplenishmentAdded; while true, Named and Card
     * clicks lead toward a top-up instead of selection.
     */
    private var hasNegativeBalance = false
    /**
     * Guards loadOrder so that only one fetchOrderInfo runs at a time; only onOrderInfo clears it.
     */
    private var orderInProgress = false

    /**
     * Null means the screen edits the default method; onFirstViewAttach reads it once, so
     * setOrderId must come before the first attach for the polling to start.
     */
    private var orderId: Long? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The progress indicator is shown only when isCashAllowed is not true, which includes
        // null.
        if (paymentRepository.isCashAllowed() != true) {
            viewState.showProgress()
        }
        orderId?.let { orderId ->
            subscribeEvent(rxBusCommon, OrderUpdateEvent::class.java) {
                loadOrder(orderId)
            }
            // Starts the polling loop: the finished timer fetches the order, and onOrderInfo arms
            // it again until the status equals 5.
            TimerRegistry.TimerController(2).apply {
                setOnFinish {
                    loadOrder(orderId)
                }
                start()
            }
        }
    }

    override fun attachView(view: PaymentSelectionView?) {
        super.attachView(view)
        loadPaymentMethods()
        // If the timer controller has no timer, the order is fetched at once, so polling resumes
        // through onOrderInfo.
        if (TimerRegistry.TimerController(2).getTimer() == null) {
            orderId?.let(::loadOrder)
        }
    }

    override fun detachView(view: PaymentSelectionView?) {
        super.detachView(view)
        // Polling stops while no view is attached; attachView starts it again.
        TimerRegistry.TimerController(2).cancel()
    }

    private fun updateView() {
        viewState.hideProgress()
        // The stored default is the starting point; with an order, the order's own method from
        // getCoordinates replaces it.
        selectedMethod = orderUseCase.getLocation().accountFromEntity()
        if(orderId != null) {
            selectedMethod = orderUseCase.getCoordinates().accountFromEntity()
            //Check for a contractor request
            if(selectedMethod?.type == "contractor"){
                viewState.showPaymentMethods(listOf(selectedMethod!!))
                viewState.setSelectedIndex(0)
                return
            }
        }
        val name = selectedMethod?.name
        // Matching is by name; the result is -1 when no item has that name, and 0 when the list is
        // null.
        val indexOfFirst = paymentMethods?.indexOfFirst { item ->
            return@indexOfFirst item.name == name
        } ?: 0
        paymentMethods?.let { onDataLoaded ->
            //make sure index is valid
            var matchedZoneIndex = indexOfFirst
            if (matchedZoneIndex < 0)
                matchedZoneIndex = 0
            // For example, with [contractor A, card B, cash C] and name C, the index 2 in the full
            // list becomes 1 in the shown list [B, C].
            if (orderId != null) {
                //don't show contractor methods if order is placed
                val shownMethods = onDataLoaded.filter { it.type != "contractor" }
                viewState.showPaymentMethods(shownMethods)
                // The index is taken in the list shown, with the same fallback to the first item.
                matchedZoneIndex = shownMethods.indexOfFirst { it.name == name }.coerceAtLeast(0)
            } else {
                viewState.showPaymentMethods(onDataLoaded)
            }
            viewState.setSelectedIndex(matchedZoneIndex)
        }
    }

    fun deleteCard(code: String?) {
        // A null code does nothing; on success the list is reloaded, on failure the add-card error
        // is shown.
        code?.let {
            subscribeCompletable(
                cardUseCase.deleteCard(it),
                ::loadPaymentMethods,
                { viewState.showAddCardError() }
            )
        }
    }

    fun onReplenishmentSelected(paymentMethod: Replenishment.ReplenishmentMethod) {
        router.navigateTo(ReplenishmentScreen(paymentMethod))
    }

    fun refresh() {
        loadPaymentMethods()
    }

    /**
     * Text and Variant methods are selected at once; Named is selected or, with a negative
     * balance, sends the user to choose a top-up; Card opens the payment dialog or the
     * negative-balance dialog. Any other type is ignored.
     */
    fun onPaymentMethodClicked(paymentMethod: Replenishment.PayPreference) {
        if (paymentMethod is Replenishment.TextPaymentMethod) {
            selectPaymentMethod(paymentMethod)
        } else if (paymentMethod is Replenishment.NamedPaymentMethod) {
            if (hasNegativeBalance) {
                router.navigateTo(ReplenishmentSelectionScreen())
            } else {
                selectPaymentMethod(paymentMethod)
            }
        } else if (paymentMethod is Replenishment.CardPaymentMethod) {
            if (hasNegativeBalance) {
                viewState.showNegativeBalanceDialog(paymentMethod)
            } else {
                viewState.showPaymentDialog(paymentMethod)
            }
        } else if (paymentMethod is Replenishment.PaymentMethodVariant) {
           selectPaymentMethod(paymentMethod)
        }
    }

    fun selectPaymentMethod(paymentMethod: Replenishment.PayPreference) {
        val orderId = orderId
        if(orderId != null){
            paymentRepository.clearPendingRequest()
            val paymentMethodDto = PaymentMethodDto(
                paymentMethod.type,
                paymentMethod.id,
                paymentMethod.name,
                paymentMethod.enabled
            )
            val request = PaymentMethodRequest(paymentMethodDto)
            // The order's current method name is read from subtitle; an unchanged name skips
            // rateOrder and just returns to order processing.
            val prevMethod = orderUseCase.getCoordinates().subtitle
            if (paymentMethod.name != prevMethod) {
                // Only after rateOrder succeeds are both the order's and the default method stored
                // and PaymentMethodChangedEvent posted.
                subscribe(
                    orderProcessingUseCase.rateOrder(orderId, request),
                    {
                        orderUseCase.setCoordinates(paymentMethod.accountToDto())
                        orderUseCase.setLocation(paymentMethod.accountToDto())
                        rxBusCommon.post(PaymentMethodChangedEvent())
                        navigateToOrderProcessing()
                    },
                    { err ->
                        Timber.e(err) //TODO show error
                        // The order keeps its method, so the view is restored to it.
                        updateView()
                    },
                )
            } else {
                router.replaceScreen(OrderProcessingScreen(orderId))
            }
        } else {
            /**
             * [orderId] is null so we set this payment method as default
             */
            orderUseCase.setLocation(paymentMethod.accountToDto())
            // Without an order only the default is stored; nothing is sent to the server and the
            // screen stays open.
            rxBusCommon.post(PaymentMethodChangedEvent())
        }

        // The tapped item is highlighted right away, before any rateOrder result arrives; indexOf
        // compares items with equals.
        paymentMethods?.let { list ->
            viewState.setSelectedIndex(list.indexOf(paymentMethod))
        }
    }

    private fun navigateToOrderProcessing() {
        // With no order the screen is simply closed.
        orderId?.let {
            router.replaceScreen(OrderProcessingScreen(it))
        } ?: run {
            router.exit()
        }
    }

    fun setOrderId(orderId: Long) {
        this.orderId = orderId
    }

    private fun loadPaymentMethods() {
        // The cards are copied into a mutable list because onReplenishmentAdded may append to it
        // in place.
        subscribe(
            cardUseCase.getCards().map { it.toMutableList() },
            ::onPaymentMethodsLoaded,
            ::onPaymentMethodsError,
        )
    }

    /**
     * With an order this returns to order processing; otherwise it clears the pending request,
     * reloads payment info and closes the screen only when that load succeeds.
     */
    fun proceedToOrder() {
        orderId?.let {
            router.replaceScreen(OrderProcessingScreen(it))
        } ?: run {
            paymentRepository.clearPendingRequest()
            subscribe(
                paymentRepository.loadPaymentInfo(),
                {router.exit()},
                { err ->
                    Timber.e(err) //TODO show error
                }
            )
        }
    }

    private fun onPaymentMethodsLoaded(paymentMethods: MutableList<Replenishment.PayPreference>) {
        this.paymentMethods = paymentMethods
        // The default card with its balance is fetched only when cash is allowed; if that fetch
        // fails, the list is still shown without it.
        if (paymentRepository.isCashAllowed() == true) {
            subscribe(
                cardUseCase.getDefaultCard(),
                ::onReplenishmentAdded,
                { err ->
                    Timber.e(err) //TODO show error
                    updateView()
                }
            )
        } else {
            updateView()
        }
    }

    private fun onPaymentMethodsError(err: Throwable) {
        viewState.hideProgress()
        Timber.e(err)
        // The fail screen gets this screen's tag, the order id, which may be null, and whether the
        // error was a network one.
        router.replaceScreen(
            FailScreen(
                FailScreenData(
                    "paymentSelectionFragment",
                    orderId,
                    null,
                    null,
                    isNetworkError(err)
                )
            )
        )
    }

    private fun onReplenishmentAdded(replenishment: Replenishment.NamedPaymentMethod) {
        // For example, a balance of -50 counts as negative and the balance method is added to the
        // list; a balance of 0 does not.
        hasNegativeBalance = replenishment.balance < 0
        paymentMethods?.let { pMethods ->
            if (orderId != null) {
                // With an order, PaymentMethodVariant items are dropped into a new list, and
                // updateView then runs twice, here and at the end.
                paymentMethods = pMethods.filter { it !is Replenishment.PaymentMethodVariant }.toMutableList()
                if (hasNegativeBalance) {
                    paymentMethods!!.add(replenishment)
                }
                updateView()
            } else if (hasNegativeBalance) {
                // Without an order, the loaded list is extended in place.
                pMethods.add(replenishment)
            }
        }
        updateView()
    }

    private fun onCardError(err: Throwable) {
        Timber.e(err)
        router.replaceScreen(
            FailScreen(
                FailScreenData(
                    "paymentSelectionFragment",
                    orderId,
                    null,
                    null,
                    isNetworkError(err)
                )
            )
        )
    }

    fun addCard() {
        subscribe(
            cardUseCase.observeProfile(),
            { profile: CreditCard ->
                router.navigateTo(
                    AdditionCardScreen(
                        CardAdditionRef(profile.cardId, profile.redirectUrl)
                    )
                )
            },
            ::onCardError
        )
    }

    private fun loadOrder(orderId: Long) {
        // A call made while a fetch is running returns without queuing another one.
        if (orderInProgress) return
        orderInProgress = true
        subscribe(
            orderProcessingUseCase.fetchOrderInfo(orderId),
            ::onOrderInfo,
            ::onOrderError
        )
    }

    private fun onOrderError(err: Throwable) {
        Timber.e(err)
        // The fail screen is shown only when an order id is set; otherwise the error is only
        // logged.
        orderId?.let { orderId ->
            router.replaceScreen(
                FailScreen(
                    FailScreenData(
                        "paymentSelectionFragment",
                        orderId,
                        null,
                        null,
                        isNetworkError(err)
                    )
                )
            )
        }
    }

    private fun onOrderInfo(orderInfo: OrderInfo) {
        // Status 5 ends polling and moves to order processing; any other status arms the timer to
        // fetch again.
        orderId?.let { orderId ->
            if (orderInfo.status == 5) {
                router.replaceScreen(OrderProcessingScreen(orderId))
            } else {
                TimerRegistry.TimerController(2).run {
                    setOnFinish {
                        loadOrder(orderId)
                    }
                    start()
                }
            }
            // Cleared after the timer is armed, so its later fetch gets past the guard in
            // loadOrder.
            orderInProgress = false
        }
    }
}
