/*
 * Routes each call through CommandViewState.call. The balance, the referral code and the friends
 * count keep their latest command per tag for views that attach later, while shareText uses
 * SkipStrategy.
 */
package vipbonuses

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import java.math.BigDecimal

class BonusesTypeVipViewState : CommandViewState<BonusesTypeVipView>(), BonusesTypeVipView {
    override fun showBonusBalance(bonusBalance: BigDecimal) =
        call("showBonusBalance", AddToEndSingleTagStrategy::class.java) { it.showBonusBalance(bonusBalance) }

    /**
     * Dropped when no view is attached, so a share is never repeated when the view is recreated.
     */
    override fun shareText(shareMessage: String) = call("shareText", SkipStrategy::class.java) { it.shareText(shareMessage) }

    override fun showReferralCode(referralCode: String) =
        call("showReferralCode", AddToEndSingleTagStrategy::class.java) { it.showReferralCode(referralCode) }

    override fun showFriendsCount(friendsCount: Int) =
        call("showFriendsCount", AddToEndSingleTagStrategy::class.java) { it.showFriendsCount(friendsCount) }
}
