/*
 * Moxy view state for SlidingMenuView. Each method wraps its arguments in a command and sends it
 * through execute. execute asks the command's strategy to update the shared queue viewCommands,
 * then applies the command to every attached view. The queue is replayed to a view that attaches
 * later. AddToEndSingleStrategy keeps only the latest command of each tag, and the tag here is the
 * method name. SkipStrategy commands are never kept. The strategy of each command class is set in
 * its constructor call, not taken from the interface's annotations, so the two must be changed
 * together.
 */
package menuview

import app.mapper.Replenishment.PayPreference
import app.order2.ClientInfo
import app.order2.LoyaltyProgramInfo
import model.MenuItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/** The view state of SlidingMenuView. */
class `SlidingMenuView$$State` : MvpViewState<SlidingMenuView>(), SlidingMenuView {

    /**
     * These overrides only build a command. Whether it is kept for later views depends on the
     * command class's strategy.
     */
    override fun showProfile(profile: ClientInfo) = execute(ShowProfileCommand(profile))

    override fun showPayment(payPreference: PayPreference) = execute(ShowPaymentCommand(payPreference))

    override fun setAccessToken(appVersion: String) = execute(SetAccessTokenCommand(appVersion))

    override fun showServiceItems() = execute(ShowServiceItemsCommand())

    override fun showServiceStub() = execute(ShowServiceStubCommand())

    override fun showBonusRegistration(shareAndEarn: Boolean) = execute(ShowBonusRegistrationCommand(shareAndEarn))

    /**
     * showBonuses and hideBonuses have separate tags, so both can stay queued. For example, show,
     * hide, show leaves [hideBonuses, showBonuses], because the earlier show is removed and the
     * new one is appended; a replay therefore ends with bonuses shown. The option item and
     * hitchhike pairs behave the same way.
     */
    override fun showBonuses() = execute(ShowBonusesCommand())

    override fun hideBonuses() = execute(HideBonusesCommand())

    override fun showLoyaltyProgram(loyaltyProgram: LoyaltyProgramInfo) = execute(ShowLoyaltyProgramCommand(loyaltyProgram))

    override fun showOptionItem() = execute(ShowOptionItemCommand())

    override fun hideOptionItem() = execute(HideOptionItemCommand())

    override fun showHitchhikeActive() = execute(ShowHitchhikeActiveCommand())

    override fun showHitchhikeInactive() = execute(ShowHitchhikeInactiveCommand())

    override fun showMenuItems(menuItems: List<MenuItem>) = execute(ShowMenuItemsCommand(menuItems))

    override fun hideSupport() = execute(HideSupportCommand())

    override fun openLink(link: String) = execute(OpenLinkCommand(link))

    override fun shareText(shareMessage: String) = execute(ShareTextCommand(shareMessage))

    override fun refreshClient() = execute(RefreshClientCommand())

    override fun refreshMenu() = execute(RefreshMenuCommand())

    override fun resetMenu() = execute(ResetMenuCommand())

    override fun closeMenu() = execute(CloseMenuCommand())

    /**
     * beforeApply runs first, so a kept command is queued even when no view is attached. With none
     * attached, the method returns and the command waits for the next attach.
     */
    private fun execute(command: ViewCommand<SlidingMenuView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view receives the call in turn.
        views.forEach(command::apply)
        // afterApply lets the strategy adjust the queue once the views have run. It is skipped
        // when no view is attached.
        viewCommands.afterApply(command)
    }

    /**
     * The tag string is the key AddToEndSingleStrategy matches on, so a new showProfile replaces
     * the queued one.
     */
    class ShowProfileCommand(val profile: ClientInfo) : ViewCommand<SlidingMenuView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showProfile(profile)
    }

    class ShowPaymentCommand(val payPreference: PayPreference) : ViewCommand<SlidingMenuView>("showPayment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showPayment(payPreference)
    }

    class SetAccessTokenCommand(val appVersion: String) : ViewCommand<SlidingMenuView>("setAccessToken", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.setAccessToken(appVersion)
    }

    class ShowServiceItemsCommand() : ViewCommand<SlidingMenuView>("showServiceItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showServiceItems()
    }

    class ShowServiceStubCommand() : ViewCommand<SlidingMenuView>("showServiceStub", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showServiceStub()
    }

    /**
     * The argument is held in the command, so a replay passes the last value given.
     */
    class ShowBonusRegistrationCommand(val shareAndEarn: Boolean) : ViewCommand<SlidingMenuView>("showBonusRegistration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showBonusRegistration(shareAndEarn)
    }

    class ShowBonusesCommand() : ViewCommand<SlidingMenuView>("showBonuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showBonuses()
    }

    class HideBonusesCommand() : ViewCommand<SlidingMenuView>("hideBonuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.hideBonuses()
    }

    class ShowLoyaltyProgramCommand(val loyaltyProgram: LoyaltyProgramInfo) : ViewCommand<SlidingMenuView>("showLoyaltyProgram", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showLoyaltyProgram(loyaltyProgram)
    }

    class ShowOptionItemCommand() : ViewCommand<SlidingMenuView>("showOptionItem", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showOptionItem()
    }

    class HideOptionItemCommand() : ViewCommand<SlidingMenuView>("hideOptionItem", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.hideOptionItem()
    }

    class ShowHitchhikeActiveCommand() : ViewCommand<SlidingMenuView>("showHitchhikeActive", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showHitchhikeActive()
    }

    class ShowHitchhikeInactiveCommand() : ViewCommand<SlidingMenuView>("showHitchhikeInactive", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showHitchhikeInactive()
    }

    /**
     * The command holds this list reference until a later showMenuItems replaces it.
     */
    class ShowMenuItemsCommand(val menuItems: List<MenuItem>) : ViewCommand<SlidingMenuView>("showMenuItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.showMenuItems(menuItems)
    }

    class HideSupportCommand() : ViewCommand<SlidingMenuView>("hideSupport", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.hideSupport()
    }

    /**
     * Not stored. If no view is attached, the link is never opened, and a later view does not see
     * it.
     */
    class OpenLinkCommand(val link: String) : ViewCommand<SlidingMenuView>("openLink", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.openLink(link)
    }

    class ShareTextCommand(val shareMessage: String) : ViewCommand<SlidingMenuView>("shareText", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.shareText(shareMessage)
    }

    /**
     * Like the other Skip commands below, this reaches only views attached at the moment of the
     * call.
     */
    class RefreshClientCommand() : ViewCommand<SlidingMenuView>("refreshClient", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.refreshClient()
    }

    class RefreshMenuCommand() : ViewCommand<SlidingMenuView>("refreshMenu", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.refreshMenu()
    }

    class ResetMenuCommand() : ViewCommand<SlidingMenuView>("resetMenu", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.resetMenu()
    }

    class CloseMenuCommand() : ViewCommand<SlidingMenuView>("closeMenu", SkipStrategy::class.java) {
        override fun apply(view: SlidingMenuView) = view.closeMenu()
    }
}
