/*
 * Decides the failure screen's message and where to go once it is dismissed, using the router and
 * the one-screen mode setting. showFailure must run first to store the FailScreenData;
 * navigateToPreviousScreen then routes on its previousScreenKey. A
 * TimerRegistry.TimerController(1) timer drives the retries. scheduleRetry replaces any pending
 * timer, and the timer's finish calls clearMessage on the view, while navigation and onDestroy
 * cancel it.
 */
package com.gartebex.ui.main.failScreen

import app.order2.OrderShortInfo
import app.repository.SettingsRepository
import app.timer.TimerRegistry
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.ConfirmRegistrationScreen
import com.gartebex.ui.navigation.ConfirmRegistrationScreenData
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.HistoryDetailsScreen
import com.gartebex.ui.navigation.MyOrdersScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.Screens
import com.gartebex.ui.navigation.SplashScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import view.status.StatusView

@InjectViewState
class FailScreenPresenter(
    private val router: Router,
    private val preferences: SettingsRepository
) : BasePresenter<StatusView>() {

    /**
     * Set only by showFailure. While it is null, navigateToPreviousScreen cancels the timer and
     * does not navigate.
     */
    private var screenData: FailScreenData? = null

    // True while the retry timer is still registered.
    fun hasPendingTask(): Boolean = TimerRegistry.TimerController(1).getTimer() != null

    fun navigateToPreviousScreen() {
        if (hasPendingTask()) {
            TimerRegistry.TimerController(1).cancel()
        }
        // Keys that carry a payload return without navigating when the payload is null. Their
        // casts require the type the key implies, for example an OrderShortInfo for history
        // details.
        screenData?.let { data ->
            when (data.previousScreenKey) {
                "historyItemDetailsFragment" -> {
                    val orderInfo = screenData?.previousScreenParcelable ?: return
                    router.replaceScreen(HistoryDetailsScreen(orderInfo as OrderShortInfo))
                }
                "editOrderOptionsFragment" -> {
                    router.exit()
                }
                "confirmRegistrationFragment" -> {
                    val registrationData = screenData?.previousScreenParcelable ?: return
                    router.replaceScreen(ConfirmRegistrationScreen(registrationData as ConfirmRegistrationScreenData))
                }
                "agreementFragment" -> {
                    // If the key yields no screen, the chain is cleared and a new root chain
                    // starts at the one-screen form or the departure map, depending on the
                    // setting. Otherwise the router goes back to that screen.
                    val screen = Screens.createFrom(data.previousScreenKey)
                    if (screen == null) {
                        router.finishChain()
                        if (preferences.isOneScreenMode()){
                            router.newRootChain(OneScreenOrderCreation())
                        } else {
                            router.newRootChain(DepartureMapScreen())
                        }
                    } else {
                        router.backTo(screen)
                    }
                }
                "orderProcessingFragment" -> {
                    // previousScreenData is converted to the id of the order whose processing
                    // screen is reopened.
                    val orderId = screenData?.previousScreenData?.toLong() ?: return
                    router.replaceScreen(OrderProcessingScreen(orderId))
                }
                "HitchhikingCreateTicket", "HitchhikingEditTicket" -> {
                    router.replaceScreen(MyOrdersScreen())
                }
                "departureMapFragment" -> {
                    if (preferences.isOneScreenMode()){
                        router.replaceScreen(OneScreenOrderCreation())
                    } else {
                        router.replaceScreen(DepartureMapScreen())
                    }
                }
                "MainActivity" -> {
                    // Resets the chain with no screens, then has the view recreate the whole
                    // activity.
                    router.newRootChain()
                    viewState.showRetry()
                }

                else -> {
                    // Keys not listed above are resolved through Screens.createFrom. An unknown
                    // key falls back to a new root splash screen opened with openDefault.
                    val screen = Screens.createFrom(data.previousScreenKey)
                    if (screen == null) {
                        router.newRootScreen(SplashScreen(null, null, "openDefault"))
                    } else {
                        router.replaceScreen(screen)
                    }
                }
            }
        }
    }


    fun showFailure(data: FailScreenData) {
        screenData = data
        if (data.isConnectionError) {
            viewState.showMessage(R.string.fail_screen_please_check_connection)
        } else {
            viewState.showMessage(R.string.fail_screen_something_went_wrong)
        }
    }

    /**
     * Calling this again restarts the retry, because any pending timer is canceled before a new
     * one is started.
     */
    fun scheduleRetry() {
        if (hasPendingTask()) {
            TimerRegistry.TimerController(1).cancel()
        }

        TimerRegistry.TimerController(1).apply {
            setOnFinish {
                viewState.clearMessage()
            }
        }.start()
    }
    /**
     * Stops a pending retry timer when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (hasPendingTask()) {
            TimerRegistry.TimerController(1).cancel()
        }
    }
}
