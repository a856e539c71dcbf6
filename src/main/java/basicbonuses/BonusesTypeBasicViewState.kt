/*
 * Each view call goes through CommandViewState.call with a Moxy strategy chosen per command.
 */
package basicbonuses

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import java.math.BigDecimal

class BonusesTypeBasicViewState : CommandViewState<BonusesTypeBasicView>(), BonusesTypeBasicView {
    override fun showBonusBalance(bonusBalance: BigDecimal) =
        call("showBonusBalance", AddToEndSingleTagStrategy::class.java) { it.showBonusBalance(bonusBalance) }

    /**
     * SkipStrategy does not keep the share request, so only views attached at that moment get it,
     * while the balance keeps its latest value for a view that attaches later.
     */
    override fun shareText(shareMessage: String) = call("shareText", SkipStrategy::class.java) { it.shareText(shareMessage) }
}
