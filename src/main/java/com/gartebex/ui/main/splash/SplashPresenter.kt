/*
 * Runs the start sequence. On first attach it disables the drawer and fetches the server time;
 * loadService then fetches payment info. onServiceLoaded stores the one-screen flag, runs the
 * checks, re-enables the drawer and routes through openTarget. If either fetch fails, this screen
 * is replaced with the fail screen. Routing uses the orderId, chatId and action stored by
 * setArguments, and openTarget reads them only after both fetches succeed. The chat and bonus
 * routes make one more request before navigating.
 */
package com.gartebex.ui.main.splash

import app.data.remote.AvailabilityApi
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.order2.LpType
import app.order2.OrderMode
import app.repository.BonusRepository
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import app.utils.SplashView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.BonusesTypeBasicScreen
import com.gartebex.ui.navigation.BonusesTypeVipScreen
import com.gartebex.ui.navigation.ChatScreen
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderCompletionScreen
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber

/**
 * The first screen: loads the service settings, asks for the location permission and GPS, unlocks
 * the drawer, then opens what the start asked for (SplashScreen's action): order creation in the
 * mode the service gives, or the order, its chat, its completion or the bonus screen of a push.
 */
@InjectViewState
class SplashPresenter(
    private val router: Router,
    private val serviceRepository: ServiceRepository,
    private val settingsRepository: SettingsRepository,
    private val rideApi: RideApi,
    orderUseCase: PreferencesStore,
    private val flagsRepository: FlagsRepository,
    private val locationRepository: LocationAddressRepository,
    private val availabilityApi: AvailabilityApi,
    private val profileUseCase: ProfilePrefs,
    private val bonusRepository: BonusRepository
) : BasePresenter<SplashView>() {

    private var orderId: Long? = null
    private var chatId: String? = null
    /**
     * Stays ACTION_DEFAULT unless setArguments passes a non-null action; an unknown string also
     * ends in order creation.
     */
    private var action = ACTION_DEFAULT

    fun setArguments(orderId: Long?, chatId: String?, action: String?) {
        this.orderId = orderId
        this.chatId = chatId
        this.action = action ?: ACTION_DEFAULT
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The drawer stays disabled until onServiceLoaded. doOnSuccess stores the time before the
        // success callback runs, so the time is already set when loadService starts.
        viewState.initDrawer()
        // The server's time first: signed requests carry it.
        subscribe(serviceRepository.loadServerTime().doOnSuccess(serviceRepository::setServerTime), { resetAndLoad(this) }, ::onServiceError)
    }

    /** The service is loaded anew, not answered "same" from an earlier start. */
    private fun loadService() {
        serviceRepository.clearPendingRequest()
        subscribe(serviceRepository.loadPaymentInfo(), { onServiceLoaded() }, ::onServiceError)
    }

    private fun onServiceLoaded() {
        // The one-screen form serves the simple modes, the departure map and form the advanced ones.
        val mode = serviceRepository.serviceType
        // null, SIMPLE and SIMPLE_ADVANCED store true. Any other mode stores false, so
        // orderCreationScreen later returns DepartureMapScreen. This must come before openTarget,
        // which reads the flag.
        settingsRepository.setOneScreenMode(mode == null || mode == OrderMode.SIMPLE || mode == OrderMode.SIMPLE_ADVANCED)
        checkLocation()
        sendPushToken()
        viewState.unlockDrawer()
        openTarget()
    }

    private fun onServiceError(error: Throwable) {
        // Reached from both the server time request and the payment info request.
        Timber.e(error)
        // The fail screen's retry for "MainActivity" starts the activity, and so this screen, again.
        router.replaceScreen(FailScreen(FailScreenData("MainActivity", isConnectionError = error.isNetworkError())))
    }

    /** Without the permission the app asks for it; without GPS it offers to turn it on; with both it follows the location. */
    private fun checkLocation() {
        // Goes by FlagsRepository, and at most one branch runs. An unverified e-mail sends
        // checkLocationPermission; otherwise an unverified phone sends showEnableGpsDialog.
        // clearLocation runs only when both are verified.
        when {
            !flagsRepository.isEmailVerified() -> viewState.checkLocationPermission()
            !flagsRepository.isPhoneVerified() -> viewState.showEnableGpsDialog()
            else -> locationRepository.clearLocation()
        }
    }

    /** A signed-in client's push token goes to the server once (again after a new token). */
    private fun sendPushToken() {
        // Runs only for a verified profile while isAvailable is false. Success stores true, so
        // later starts skip this; failure stores false, so the next start retries.
        if (profileUseCase.isVerified && !availabilityApi.isAvailable()) {
            subscribe(availabilityApi.refreshAvailability(), { availabilityApi.setAvailable(true) }) {
                Timber.e(it)
                availabilityApi.setAvailable(false)
            }
        }
    }

    private fun openTarget() {
        val id = orderId
        when {
            // The id check comes first, so every action, openBonusScreen included, needs an order
            // id. For example, openBonusScreen with no id opens order creation.
            id == null || action == ACTION_DEFAULT -> openOrderCreation()
            // newRootChain clears the stack and puts the orders list under the order, so back from
            // the order reaches the list.
            action == ACTION_ORDER -> router.newRootChain(OrdersListScreen(), OrderProcessingScreen(id))
            action == ACTION_ORDER_COMPLETED -> router.newRootScreen(OrderCompletionScreen(id, PUSH_NAVIGATION))
            action == ACTION_CHAT -> openChat(id)
            action == ACTION_BONUS -> openBonusScreen()
            else -> openOrderCreation()
        }
    }

    /** A signed-in client starts on his orders (the screens above come back to them); with none the list opens creation. */
    private fun openOrderCreation() {
        // The choice rests on isVerified. Verified profiles get the orders list; others get the
        // creation screen chosen by the stored mode.
        router.newRootScreen(if (profileUseCase.isVerified) OrdersListScreen() else orderCreationScreen())
    }

    /**
     * Reads the flag that onServiceLoaded stored, so the result is meaningful only after the
     * service has loaded.
     */
    private fun orderCreationScreen(): SupportAppScreen =
        if (settingsRepository.isOneScreenMode()) OneScreenOrderCreation() else DepartureMapScreen()

    /** The chat path comes with the push; without it the order's chat is looked up. */
    private fun openChat(id: Long) {
        val path = chatId
        if (path != null) {
            // A chat path from the push skips the lookup; the stack becomes list, then order, then
            // chat.
            router.newRootChain(OrdersListScreen(), OrderProcessingScreen(id), ChatScreen(path, id))
            return
        }
        subscribe(rideApi.getChatPath(id), { chat ->
            router.newRootChain(OrdersListScreen(), OrderProcessingScreen(id), ChatScreen(chat.chatPath, id))
        }) {
            Timber.e(it)
            viewState.showFailMessage(R.string.splash_chat_unavailable)
            // When the lookup fails, the toast explains it and the order still opens over the
            // list.
            router.newRootChain(OrdersListScreen(), OrderProcessingScreen(id))
        }
    }

    /** The screen of the client's loyalty type, above order creation. */
    private fun openBonusScreen() {
        subscribe(bonusRepository.getLoyaltyProgram(), { info ->
            val screen = when (LpType.fromLpType(info.lpType)) {
                LpType.BASIC -> BonusesTypeBasicScreen()
                LpType.VIP -> BonusesTypeVipScreen()
                LpType.UNREGISTERED -> BonusesRegistrationScreen()
                else -> null
            }
            // Bonus screens sit above the creation screen, not the orders list. An unmapped type
            // falls to openOrderCreation, which sends verified profiles to the orders list.
            if (screen != null) router.newRootChain(orderCreationScreen(), screen) else openOrderCreation()
        }) {
            Timber.e(it)
            // -60009: the client is not in the loyalty program yet.
            if (it.toApiException()?.code == -60009) {
                router.newRootChain(orderCreationScreen(), BonusesRegistrationScreen())
            } else {
                viewState.showFailMessage(R.string.splash_bonuses_unavailable)
                openOrderCreation()
            }
        }
    }

    companion object {
        @JvmStatic
        fun resetAndLoad(presenter: SplashPresenter) = presenter.loadService()

        const val ACTION_DEFAULT = "openDefault"
        const val ACTION_CHAT = "openChat"
        const val ACTION_ORDER = "openOrder"
        const val ACTION_ORDER_COMPLETED = "openOrderCompleted"
        const val ACTION_BONUS = "openBonusScreen"

        /** Completion opened from a push: when it is done, order creation becomes the root. */
        const val PUSH_NAVIGATION = "pushNavigation"
    }
}
