/*
 * Moxy view of the sliding menu. The interface-level annotation gives every method
 * AddToEndSingleStrategy unless the method carries its own. The SkipStrategy methods are one-shot
 * actions that are not replayed. SlidingMenuView$$State sets the strategy of each command itself,
 * so it has to agree with these annotations.
 */
package menuview

import app.mapper.Replenishment.PayPreference
import app.order2.ClientInfo
import app.order2.LoyaltyProgramInfo
import model.MenuItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The sliding menu: what it shows is kept for a new view; links, sharing and refreshes are not. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SlidingMenuView : MvpView {
    fun showProfile(profile: ClientInfo)
    fun showPayment(payPreference: PayPreference)
    fun setAccessToken(appVersion: String)
    fun showServiceItems()
    fun showServiceStub()
    /**
     * The flag is carried into the replayed command as it was given.
     */
    fun showBonusRegistration(shareAndEarn: Boolean)
    /**
     * Show and hide are separate calls with separate tags; the one called last is replayed last.
     */
    fun showBonuses()
    fun hideBonuses()
    fun showLoyaltyProgram(loyaltyProgram: LoyaltyProgramInfo)
    fun showOptionItem()
    fun hideOptionItem()
    fun showHitchhikeActive()
    fun showHitchhikeInactive()
    fun showMenuItems(menuItems: List<MenuItem>)
    fun hideSupport()

    /**
     * A link opens only if a view is attached when the call is made.
     */
    @StateStrategyType(SkipStrategy::class)
    fun openLink(link: String)

    @StateStrategyType(SkipStrategy::class)
    fun shareText(shareMessage: String)

    @StateStrategyType(SkipStrategy::class)
    fun refreshClient()

    @StateStrategyType(SkipStrategy::class)
    fun refreshMenu()

    /**
     * Reset and close act on the current view only. A view created later does not receive them.
     */
    @StateStrategyType(SkipStrategy::class)
    fun resetMenu()

    @StateStrategyType(SkipStrategy::class)
    fun closeMenu()
}
