/*
 * Each get call builds a new BonusPaymentPresenter from the loyalty API, the preferences store,
 * the event bus and the router. The ByteMatcher module is only checked for null and is never
 * passed to the presenter.
 */
package app.di2

import app.bonus.BonusPaymentPresenter
import bus.RxBusCommon
import app.inject.SingletonProvider
import javax.inject.Provider
import app.data.remote.LoyaltyApi
import app.data.remote.PreferencesStore
import ru.terrakok.cicerone.Router
import java.util.Objects

class BonusPaymentPresenterFactory(private val module: ByteMatcher,
    private val loyaltyProgramUseCase: Provider<LoyaltyApi>,
    private val orderUseCase: Provider<PreferencesStore>,
    private val rxBusCommon: Provider<RxBusCommon>, private val router: Provider<Router>) :
    SingletonProvider<BonusPaymentPresenter> {
    /**
     * All four providers are resolved before the module null check, so their get() calls run even
     * when that check throws.
     */
    override fun get(): BonusPaymentPresenter {
        val matcher = module
        val loyaltyProgram = loyaltyProgramUseCase.get()
        val order = orderUseCase.get()
        val bus = rxBusCommon.get()
        val currentRouter = router.get()
        Objects.requireNonNull(matcher)
        // The argument order follows the presenter's constructor: loyalty API, preferences store,
        // bus, router.
        return BonusPaymentPresenter(loyaltyProgram, order, bus, currentRouter)
    }
}
