/*
 * Implemented by BonusesTypeBasicViewState, which queues these calls for the attached view.
 */
package basicbonuses

import moxy.MvpView
import java.math.BigDecimal

/** The basic bonus programme screen: the balance and sharing the invitation. */
interface BonusesTypeBasicView : MvpView {
    fun showBonusBalance(bonusBalance: BigDecimal)

    fun shareText(shareMessage: String)
}
