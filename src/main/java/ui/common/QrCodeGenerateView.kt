/*
 * Moxy view interface with one command, which carries the referral code to render.
 */
package ui.common

import moxy.MvpView

/** The QR code of the referral link. */
interface QrCodeGenerateView : MvpView {
    fun showReferralCode(referralCode: String)
}
