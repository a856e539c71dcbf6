/*
 * Presenter for the main screen that reacts to app-wide bus events and view actions. On first
 * attach it registers four bus handlers: Firebase availability checks, dispatcher call mode, new
 * chat messages and order status pushes. The pending order and chat ids are shared state:
 * onNewMessage or setPendingOrder store them, and the navigation methods read them. Navigation
 * either resets the root to a SplashScreen tagged with an action string or builds an orders,
 * processing and chat chain. Attaching and detaching the view switch the dark theme setting on and
 * off, and destruction releases the media use case.
 */
package com.gartebex.ui.main

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.order2.CityInfo
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.ChatScreen
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import com.gartebex.ui.navigation.SplashScreen
import dispatcher.CallDispatcherView
import bus.CheckFirebaseEvent
import bus.OnNewMessage
import bus.PushOrderStatusChanged
import bus.ResetMapEvent
import bus.RxBusCommon
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale
import moxy.InjectViewState
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import app.data.remote.AvailabilityApi
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.data.remote.SessionRepository

@InjectViewState
class MainPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val stateRepository: BonusUseCase,
    private val sessionTracker: SettingsRepository,
    private val profileUseCase: ProfilePrefs,
    private val firebaseUseCase: AvailabilityApi,
    private val featureFlags: FlagsRepository,
    private val chatUseCase: LocationAddressRepository,
    private val orderUseCase: PreferencesStore,
    private val orderProcessingUseCase: RideApi,
    private val mediaUseCase: SessionRepository
) : BasePresenter<CallDispatcherView>() {

    /**
     * Last order id from a new message or setPendingOrder; openDefault forwards it even when null.
     */
    private var pendingOrderId: Long? = null
    /**
     * Chat id paired with pendingOrderId; every SplashScreen route passes it along, so a stale
     * value from an earlier message can travel with an unrelated order.
     */
    private var pendingChatId: String? = null

    override fun attachView(view: CallDispatcherView?) {
        super.attachView(view)
        sessionTracker.setDarkThemeEnabled(true)
    }

    override fun detachView(view: CallDispatcherView?) {
        super.detachView(view)
        sessionTracker.setDarkThemeEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaUseCase.release()
    }

    /**
     * Handlers are registered once per presenter, not on each view reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val bus = rxBusCommon
        listen(bus, CheckFirebaseEvent::class.java) { ensureFirebaseAuth(this) }
        listen(bus, ResetMapEvent::class.java) { applyDeliveryMode(this) }
        listen(bus, OnNewMessage::class.java, ::onNewMessage)
        listen(bus, PushOrderStatusChanged::class.java, ::orderStatusChanged)
        // When isSoundEnabled returns false, the device locale's language is stored before the
        // preferences are reset.
        if (!sessionTracker.isSoundEnabled()) {
            sessionTracker.setLanguage(Locale.getDefault().language)
            sessionTracker.resetPreferences()
        }
    }

    /**
     * Stores the message ids, starts a timer whose finish hides the popup, then shows the popup.
     */
    private fun onNewMessage(event: OnNewMessage) {
        Single.fromCallable {
            pendingOrderId = event.orderId
            pendingChatId = event.chatId
            val timer = TimerRegistry.TimerController(8)
            timer.cancel()
            TimerRegistry.TimerController(8).apply {
                setOnFinish { viewState.hideNewMessagePopup() }
                start()
            }
            viewState.showNewMessagePopup()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Refreshes availability only when it is currently false; success stores true, and failure
     * stores false and logs the error.
     */
    private fun ensureFirebaseAuth(presenter: MainPresenter) {
        if (!presenter.firebaseUseCase.isAvailable()) {
            presenter.subscribe(
                presenter.firebaseUseCase.refreshAvailability(),
                { enableFirebase(presenter) },
                { onFirebaseError(presenter, it) }
            )
        }
    }

    private fun enableFirebase(presenter: MainPresenter) {
        presenter.firebaseUseCase.setAvailable(true)
    }

    private fun onFirebaseError(presenter: MainPresenter, e: Throwable) {
        presenter.firebaseUseCase.setAvailable(false)
        timber.log.Timber.e(e)
    }

    /**
     * Chooses the dispatcher dialog from the city's callMode. For example, "via server" shows the
     * server dialog, and "direct" with a phone opens the dialer with that number.
     */
    private fun applyDeliveryMode(presenter: MainPresenter) {
        val cityInfo: CityInfo? = (presenter.stateRepository as ServiceRepository).getCityInfo()
        var handled = false
        if (cityInfo != null) {
            // The mode strings are matched exactly and are case-sensitive.
            when (cityInfo.callMode) {
                "via server" -> {
                    presenter.viewState.showCallDispatcherViaServerDialog()
                    handled = true
                }
                "direct" -> {
                    cityInfo.dispatcherPhone?.let { phone ->
                        presenter.viewState.showCallDispatcherDialer(phone)
                        handled = true
                    }
                }
            }
        }
        // Any other mode, or a direct call without a phone number, shows the error message
        if (!handled) {
            presenter.viewState.showCallDispatcherErrorMessage()
        }
    }

    /**
     * The comment is set only when the push carries both an order id and a status; otherwise the
     * event is ignored.
     */
    private fun orderStatusChanged(event: PushOrderStatusChanged) {
        event.orderId?.let { id ->
            event.status?.let { statusId ->
                orderProcessingUseCase.setComment(id, statusId)
            }
        }
    }

    fun onFeatureReady() {
        // Location is cleared only when the phone and the email are both verified.
        if (featureFlags.isPhoneVerified() && featureFlags.isEmailVerified()) {
            chatUseCase.clearLocation()
        }
    }

    fun loadProfile() {
        // Success shows the via-server success message; errors are only logged.
        subscribe(
            (stateRepository as ServiceRepository).savePhone(),
            { viewState.showCallDispatcherViaServerSuccessMessage() },
            { timber.log.Timber.e(it) }
        )
    }

    fun setPendingOrder(orderId: Long, chatId: String?) {
        pendingOrderId = orderId
        pendingChatId = chatId
    }

    /**
     * The given orderId is used, but the chat id still comes from the pending state.
     */
    fun openChat(orderId: Long) {
        router.newRootScreen(SplashScreen(orderId, pendingChatId, "openChat"))
    }

    fun openOrder(orderId: Long) {
        router.newRootScreen(SplashScreen(orderId, pendingChatId, "openOrder"))
    }

    /**
     * Unlike the other SplashScreen routes, this one takes both ids from the pending state.
     */
    fun openDefault() {
        router.newRootScreen(SplashScreen(pendingOrderId, pendingChatId, "openDefault"))
    }

    /**
     * Does nothing unless both pending ids are set. The new root chain leaves the chat on top,
     * with order processing and then the orders list behind it.
     */
    fun openOrderProcessing() {
        pendingOrderId?.takeIf { pendingChatId != null }?.let { orderId ->
            viewState.hideNewMessagePopup()
            router.newRootChain(
                OrdersListScreen(),
                OrderProcessingScreen(orderId),
                ChatScreen(pendingChatId!!, orderId)
            )
        }
    }

    fun openBonusScreen(orderId: Long) {
        router.newRootScreen(SplashScreen(orderId, pendingChatId, "openBonusScreen"))
    }

    fun openOrderCompleted(orderId: Long) {
        router.newRootScreen(SplashScreen(orderId, pendingChatId, "openOrderCompleted"))
    }

    fun unsubscribeSession() {
        sessionTracker.resetCache()
    }

    /**
     * A null link, or a link without a "referral" query parameter, leaves the referral code
     * untouched.
     */
    fun handleDeepLink(link: PendingDynamicLinkData?) {
        link?.link?.getQueryParameter("referral")?.let {
            profileUseCase.setReferralCode(it)
        }
    }

    /**
     * Clears the stored address, syncs, clears temporary data and then flushes, in that order.
     */
    fun clearOrders() {
        orderUseCase.clearAddress()
        orderUseCase.sync()
        orderUseCase.clearTemp()
        orderUseCase.flush()
    }

    fun showChats() {
        chatUseCase.clearAddressCache()
    }

    /**
     * Reflects only phone verification, while onFeatureReady also requires email verification.
     */
    val isFeatureEnabled: Boolean
        get() = featureFlags.isPhoneVerified()
}
