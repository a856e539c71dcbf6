/*
 * Drives the sliding side menu. On each attach it shows the profile, service mode and access
 * token. On first attach it subscribes to bus events, the hitchhike status and the loyalty
 * program, then builds the fixed menu items. Loyalty results write loyaltyType and fallbackLink,
 * and openBonusesScreen later reads them to pick a bonuses screen or an external link. Menu taps
 * reach the open methods and navigate through the router. subscribeLoyaltyProgram only refreshes
 * the view, while loadLoyaltyProgram also opens the bonuses target once its result or error
 * arrives.
 */
package com.gartebex.ui.main.slidingMenu

import bus.LocationChangedEvent
import bus.LogoutEvent
import bus.OrderCompletedEvent
import bus.ProfileChangedEvent
import bus.ResetMapEvent
import bus.RxBusCommon
import bus.ServiceStatusEvent
import com.gartebex.data.network.HiveApiException
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AboutAppScreen
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.BonusesTypeBasicScreen
import com.gartebex.ui.navigation.BonusesTypeVipScreen
import com.gartebex.ui.navigation.HistoryScreen
import com.gartebex.ui.navigation.HitchhikingFilterScreen
import com.gartebex.ui.navigation.MyAddressScreen
import com.gartebex.ui.navigation.MyOrdersScreen
import com.gartebex.ui.navigation.PaymentSelectionScreen
import com.gartebex.ui.navigation.ProfileScreen
import com.gartebex.ui.navigation.PromoCodeScreen
import com.gartebex.ui.navigation.SettingsScreen
import com.gartebex.client.voyazhustilimsk.BuildConfig
import app.order2.LpType
import app.data.remote.BonusUseCase
import app.data.remote.HitchhikeApi
import app.data.remote.LoyaltyApi
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.listeners.toApiException
import java.util.ArrayList
import app.mapper.accountFromEntity
import menuview.SlidingMenuView
import app.order2.LoyaltyProgramInfo
import model.MenuItem
import model.ServiceInfo
import moxy.InjectViewState
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router

@InjectViewState
class SlidingMenuPresenter(
    private val router: Router,
    private val orderUseCase: PreferencesStore,
    private val profileUseCase: ProfilePrefs,
    private val loyaltyUseCase: LoyaltyApi,
    private val userSession: SettingsRepository,
    private val serviceModeSource: BonusUseCase,
    private val hitchhikerUseCase: HitchhikeApi,
    private val rxBusCommon: RxBusCommon
) : BasePresenter<SlidingMenuView>() {

    /**
     * Last known loyalty type. It is null until a loyalty result or a handled error code arrives,
     * and while it is null openBonusesScreen does nothing.
     */
    private var loyaltyType: LpType? = null
    /**
     * Link from a NONE-type program. Only a non-null link overwrites it, so an older link survives
     * later results. It is read only when the type is NONE or UNDEFINE.
     */
    private var fallbackLink: String? = null

    private fun updateProfile() {
        val profile = profileUseCase.settingsNode
        viewState.showProfile(profile)
    }

    /**
     * Fetches the program and opens the bonuses target on success and on failure alike. On
     * failure, the target comes from whatever loyaltyType an earlier result set.
     */
    fun loadLoyaltyProgram() {
        subscribe(loyaltyUseCase.getLoyaltyProgram(), { 
            onLoyaltyRefreshed(it)
        }) {
            onLoyaltyProgramError(it)
        }
    }

    fun openHistory() {
        router.navigateTo(HistoryScreen())
    }

    fun openPaymentSelection() {
        router.navigateTo(PaymentSelectionScreen())
    }

    fun openProfile() {
        router.navigateTo(ProfileScreen())
    }

    fun openMyAddress() {
        router.navigateTo(MyAddressScreen())
    }

    fun openPromoCode() {
        router.navigateTo(PromoCodeScreen())
    }

    fun openSettings() {
        router.navigateTo(SettingsScreen())
    }

    fun openAboutApp() {
        router.navigateTo(AboutAppScreen())
    }

    fun postRefreshEvent() {
        rxBusCommon.publish(ResetMapEvent())
    }

    /**
     * With existing tickets, MyOrders is opened as a fresh chain on top of the filter screen, so
     * going back leads to the filter. No tickets, or a failed request, opens only the filter.
     */
    fun subscribeClientTickets() {
        subscribe(hitchhikerUseCase.getClientTickets(), { response ->
            if (response.isNotEmpty()) {
                router.newChain(HitchhikingFilterScreen(), MyOrdersScreen())
            } else {
                router.navigateTo(HitchhikingFilterScreen())
            }
        }) {
            router.navigateTo(HitchhikingFilterScreen())
        }
    }

    /**
     * Runs on every attach. Verified users get the profile and a loyalty refresh, and premium-only
     * users get just the profile. Service mode and the access token are applied for everyone.
     */
    override fun attachView(view: SlidingMenuView?) {
        super.attachView(view)
        if (profileUseCase.isVerified) {
            updateProfile()
            subscribeLoyaltyProgram()
        } else if (profileUseCase.isPremium()) {
            updateProfile()
        }
        // The service mode source must be a ServiceRepository here, or the cast throws.
        applyServiceMode((serviceModeSource as ServiceRepository).getServiceCode())
        viewState.setAccessToken(userSession.getAccessToken())
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Registered once here rather than in attachView, so each bus event is handled a single
        // time per presenter.
        subscribeToEvent(rxBusCommon, ServiceStatusEvent::class.java) { event ->
            onServiceStatusReceived((event as ServiceStatusEvent).serviceInfo)
        }
        subscribeToEvent(rxBusCommon, LocationChangedEvent::class.java) {
            viewState?.showPayment(orderUseCase.getLocation().accountFromEntity())
        }
        subscribeToEvent(rxBusCommon, ProfileChangedEvent::class.java) {
            updateProfile()
        }
        // After logout the loyalty program is requested again, and the session cache is cleared
        // before the menu is redrawn.
        subscribeToEvent(rxBusCommon, LogoutEvent::class.java) {
            subscribeLoyaltyProgram()
            onLogoutComplete()
        }
        subscribeToEvent(rxBusCommon, OrderCompletedEvent::class.java) {
            subscribeLoyaltyProgram()
        }
        subscribeLoyaltyProgram()
        // Status errors are dropped, so the hitchhike item keeps the state it last showed.
        subscribe(hitchhikerUseCase.getHitchhikeStatus(), HitchhikeStatusListener(this), IgnoreErrorAction)
        userSession.resetCache()
        viewState.refreshMenu()
        val items = ArrayList<MenuItem>()
        // Exactly four entries are read, so menuTitles, menuImages and menuLinks must each hold at
        // least four, matched by index.
        for (index in 0 until 4) {
            items.add(MenuItem(BuildConfig.menuTitles[index], BuildConfig.menuImages[index], BuildConfig.menuLinks[index]))
        }
        viewState.showMenuItems(items)
    }

    private fun subscribeLoyaltyProgram() {
        subscribe(loyaltyUseCase.getLoyaltyProgram(), {
            onLoyaltyProgramLoaded(it)
        }) {
            onRegistrationError(it)
        }
    }

    /**
     * Premium users see service items whatever their verification. For verified users, "service"
     * also shows payment, refreshes loyalty and shows service items, and "stub" shows the stub.
     * Any other value, or null, adds nothing. Example: premium but unverified with "service" calls
     * showServiceItems once and returns.
     */
    private fun applyServiceMode(s: String?) {
        if (profileUseCase.isPremium()) {
            viewState.showServiceItems()
        }
        if (!profileUseCase.isVerified) {
            return
        }
        if (s == "service") {
            val payPreference = orderUseCase.getLocation().accountFromEntity()
            viewState.showPayment(payPreference)
            subscribeLoyaltyProgram()
            viewState.showServiceItems()
            return
        }
        if (s == "stub") {
            viewState.showServiceStub()
        }
    }

    /**
     * Handles failures of subscribeLoyaltyProgram. Errors that are not API exceptions, or that
     * carry another code, are only logged and leave loyaltyType unchanged.
     */
    private fun onRegistrationError(error: Throwable) {
        timber.log.Timber.e(error)
        val apiException: HiveApiException? = error.toApiException()
        val code = apiException?.code
        // The API error code tells whether bonuses are unavailable or still need registration
        if (code == -41308) {
            viewState.showServiceStub()
            loyaltyType = LpType.UNDEFINE
        } else if (code == -60009) {
            viewState.showBonusRegistration(true)
            viewState.showBonuses()
            loyaltyType = LpType.UNREGISTERED
        }
    }

    /**
     * Only BASIC and VIP keep the bonuses item visible, found by comparing the raw lpType with
     * each enum's lpType value.
     */
    private fun onLoyaltyProgramLoaded(info: LoyaltyProgramInfo) {
        viewState.showBonusRegistration(false)
        if (info.lpType != LpType.BASIC.lpType && info.lpType != LpType.VIP.lpType) {
            viewState.hideBonuses()
        } else {
            viewState.showBonuses()
        }
        val type = info.lpType
        // A null type keeps the previous loyaltyType, whereas onLoyaltyRefreshed sets UNDEFINE.
        if (type != null) {
            loyaltyType = LpType.fromLpType(type)
        }
        if (info.lpType == LpType.NONE.lpType) {
            val link = info.link
            if (link != null) {
                fallbackLink = link
            }
        }
        viewState.showLoyaltyProgram(info)
    }

    private fun onLoyaltyProgramError(error: Throwable) {
        timber.log.Timber.e(error)
        openBonusesScreen()
    }

    private fun onLoyaltyRefreshed(info: LoyaltyProgramInfo) {
        val type = info.lpType
        // Example: a null lpType becomes UNDEFINE, so openBonusesScreen falls back to
        // fallbackLink.
        loyaltyType = if (type == null) LpType.UNDEFINE else LpType.fromLpType(type)
        viewState.showLoyaltyProgram(info)
        openBonusesScreen()
    }

    private fun onServiceStatusReceived(info: ServiceInfo) {
        applyServiceMode(info.mode)
        val value = info.settings?.option?.value
        // Any option value other than exactly "no", including a null setting, shows the option
        // item.
        if (value != "no") {
            viewState.showOptionItem()
        } else {
            viewState.hideOptionItem()
        }
    }

    private fun onLogoutComplete() {
        userSession.resetCache()
        viewState.refreshMenu()
    }

    // Opens the screen of the current loyalty type, or the program link when there is no type
    private fun openBonusesScreen() {
        val type = loyaltyType
        // Example: VIP goes to the VIP screen and UNREGISTERED to registration. A null type
        // matches no screen and returns without trying the link.
        if (type != LpType.NONE && type != LpType.UNDEFINE) {
            val screen = when (type) {
                LpType.BASIC -> BonusesTypeBasicScreen()
                LpType.VIP -> BonusesTypeVipScreen()
                LpType.UNREGISTERED -> BonusesRegistrationScreen()
                else -> null
            }
            if (screen != null) {
                router.navigateTo(screen)
            }
            return
        }
        val link = fallbackLink
        if (link != null) {
            viewState.openLink(link)
        }
    }
}
