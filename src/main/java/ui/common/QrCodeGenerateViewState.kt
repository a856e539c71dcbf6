/*
 * Sends showReferralCode through call, tagged with its own name and the tag strategy, so a later
 * view gets the latest code.
 */
package ui.common

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class QrCodeGenerateViewState : CommandViewState<QrCodeGenerateView>(), QrCodeGenerateView {
    override fun showReferralCode(referralCode: String) =
        call("showReferralCode", AddToEndSingleTagStrategy::class.java) { it.showReferralCode(referralCode) }
}
