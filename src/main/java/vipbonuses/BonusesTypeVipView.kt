/*
 * Declares the bonus screen's calls; their strategies are chosen per call in
 * BonusesTypeVipViewState, not by annotations here.
 */
package vipbonuses

import moxy.MvpView
import java.math.BigDecimal

/** The VIP bonus programme screen: balance, referral code, friends, sharing. */
interface BonusesTypeVipView : MvpView {
    fun showBonusBalance(bonusBalance: BigDecimal)

    fun shareText(shareMessage: String)

    fun showReferralCode(referralCode: String)

    fun showFriendsCount(friendsCount: Int)
}
