/*
 * Drives the order completion screen. On first attach it loads the order info and the finished
 * order's price, and it watches rating changes through a 300 ms debounce that opens the rating
 * screen when getRating reports a positive value. setRating hands ratings to setPage.
 * completeOrderFlow passes 0 to setPage, publishes OrderCompletedEvent and returns to an order
 * creation screen. setRouteParams must run before the first attach, since both loads use orderId.
 */
package com.gartebex.ui.main.orderCompletion

import bus.OrderCompletedEvent
import bus.RxBusCommon
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.RideApi
import app.listeners.formatKopecks
import app.orderCompletion.OrderCompletionView
import app.repository.SettingsRepository
import app.rx.ErrorConsumer
import app.order2.OrderInfo2
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.RatingScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@InjectViewState
class OrderCompletionPresenter(
    private val router: Router,
    private val orderProcessingUseCase: RideApi,
    private val orderUseCase: PreferencesStore,
    private val bonusStore: BonusUseCase,
    private val featureFlags: SettingsRepository,
    private val rxBusCommon: RxBusCommon
) : BasePresenter<OrderCompletionView>() {

    /**
     * Stays 0 until setRouteParams sets it, and both loads in onFirstViewAttach read it.
     */
    private var orderId = 0L
    /**
     * Each triggerDebounce emission restarts the 300 ms timer, so only the last change in a burst
     * is checked.
     */
    private val debounceSubject: PublishSubject<Unit> = PublishSubject.create()
    private var navigationType = "regularNavigation"

    override fun attachView(view: OrderCompletionView?) {
        super.attachView(view)

        // Runs on every attach, not just the first, and pushes a non-null rating to the view.
        orderProcessingUseCase.getRating()?.let { rating ->
            viewState.setRating(rating)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A failure to load the order info ends the flow the same way as closing the screen.
        execute(
            orderProcessingUseCase.getOrderInfo(orderId),
            { orderInfo ->
                viewState.showOrderInfo(orderInfo)
            },
            { error ->
                completeOrderFlow()
            }
        )

        execute(
            orderProcessingUseCase.getOrderInfoFinished(orderId),
            OrderInfoHandler(this),
            EmptyErrorHandler
        )

        // После паузы в изменениях рейтинга переходит к экрану оценки, если рейтинг выставлен
        val ratingDisposable = debounceSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val rating = orderProcessingUseCase.getRating()
                // A null rating counts as 0. Only a value above zero navigates, so quick taps of 2
                // and then 4 within 300 ms produce a single check.
                if ((rating ?: 0) > 0) {
                    router.navigateTo(RatingScreen(orderId, navigationType))
                }
            }, ErrorConsumer)

        compositeDisposable.add(ratingDisposable)

        orderUseCase.load()
    }

    /**
     * Example: for a price of 150.5, if formatKopecks returns 50, the view shows 150 and ,50. If
     * it returns 00, the fractional view is not touched.
     */
    internal fun showOrderPrice(orderInfo: OrderInfo2) {
        val result2Price = orderInfo.price
        val kopecksPart = formatKopecks(result2Price)
        if (kopecksPart != "00") {
            viewState.setFractionalPartOfPrice(",$kopecksPart")
        }
        // toInt truncates toward zero, so 150.99 shows as 150.
        viewState.setIntPartOfPrice(result2Price.toInt().toString())
        viewState.setCurrencySign(bonusStore.getLabel())
    }

    fun setRouteParams(id: Long, type: String) {
        navigationType = type
        orderId = id
    }

    fun onBackPressed() {
        completeOrderFlow()
    }

    fun triggerDebounce() {
        debounceSubject.onNext(Unit)
    }

    /**
     * Only stores the rating. Navigation waits for the debounced check started by triggerDebounce.
     */
    fun setRating(rating: Int) {
        orderProcessingUseCase.setPage(rating)
    }

    fun onSendClicked() {
        completeOrderFlow()
    }

    internal fun completeOrderFlow() {
        // Passes 0 to setPage before publishing the event and navigating.
        orderProcessingUseCase.setPage(0)
        rxBusCommon.publish(OrderCompletedEvent())

        // Any type other than "regularNavigation" takes the second branch. Both branches pick
        // OneScreenOrderCreation when isOneScreenMode is true.
        if (navigationType == "regularNavigation") {
            if (featureFlags.isOneScreenMode()) {
                router.backTo(OneScreenOrderCreation())
            } else {
                router.backTo(DepartureMapScreen())
            }
        } else {
            // Here newRootScreen replaces the whole stack with the target, whereas backTo in the
            // other branch returns to an existing entry.
            if (featureFlags.isOneScreenMode()) {
                router.newRootScreen(OneScreenOrderCreation())
            } else {
                router.newRootScreen(DepartureMapScreen())
            }
        }
    }
}
