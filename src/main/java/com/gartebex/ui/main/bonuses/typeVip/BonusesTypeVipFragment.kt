/*
 * Shows the VIP bonus program screen with the balance, a spaced-out referral code and a shortened
 * friends count, all pushed in by BonusesTypeVipPresenter once it loads the loyalty program. Taps
 * on the info icon, QR code, history link and invite button are passed to the presenter. The
 * presenter either navigates or calls shareText back with the share message.
 */
package com.gartebex.ui.main.bonuses.typeVip

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.listeners.formatKopecks
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.fragment_bonuses_type_vip.*
import moxy.presenter.InjectPresenter
import vipbonuses.BonusesTypeVipView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class BonusesTypeVipFragment : BaseFragment(), BonusesTypeVipView {

    override val layoutResId = R.layout.fragment_bonuses_type_vip

    @InjectPresenter
    lateinit var presenter: BonusesTypeVipPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, R.drawable.ic_arrow_back_white_24dp) { presenter.goBack() }
        toolbarTitleTextView.show()
        toolbarTitleTextView.setText(R.string.bonus_program)
        // Bringing the info icon to the front within its parent draws it above overlapping
        // siblings, so it gets the taps meant for it.
        bonusesTypeVipInfoImageView.bringToFront()
        bonusesTypeVipInfoImageView.setOnClickAction { presenter.openInfo() }
        inviteFriendsButtonConstraintLayout.setOnClickAction { presenter.shareReferralCode() }
        bonusesTypeVipQrCodeImageView.setOnClickAction { presenter.openQrCode() }
        bonusesTypeVipHistoryTextView.setOnClickAction { presenter.openHistory() }
    }

    override fun shareText(shareMessage: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent,
            resources.getText(R.string.send_to)))
    }

    override fun showReferralCode(referralCode: String) {
        // Separate the code's characters with two spaces
        var spacedCode = ""
        // Each character gets two trailing spaces and trim removes the last pair, so "AB1" becomes
        // "A  B  1".
        referralCode.map { spacedCode += "$it  " }
        bonusesTypeVipReferralCodeTextView.text = spacedCode.trim()
    }

    override fun showBonusBalance(bonusBalance: BigDecimal) {
        // The whole part is cut by toInt, so 7.90 shows 7 here beside the formatted fraction.
        bonusBalanceIntPartOfBalanceTextView.text = bonusBalance.toInt().toString()
        bonusBalanceFractionalPartOfBalanceTextView.text = bonusBalance.formatKopecks()
    }

    override fun showFriendsCount(friendsCount: Int) {
        // Large counts are shortened to thousands and millions
        val strFriendsCount: String = when {
            friendsCount < 0 -> ""
            friendsCount < 1000 -> "$friendsCount"
            // Both shortened branches divide and keep at most one decimal rounded down, never
            // rounding up into the next unit. So 1,560 gives 1.5, 999,999 gives 999.9 and 2,000
            // gives 2 before the thousand suffix. Negative counts show nothing.
            friendsCount < 1000000 -> "${DecimalFormat("#.#").also { format -> format.roundingMode = RoundingMode.DOWN }.format(friendsCount.toDouble()/1000)}${
                getString(R.string.rounding_thousand)}"
            // For example, 2,345,678 becomes 2.3 with the million suffix. DecimalFormat uses the
            // default locale, so the separator may be a comma.
            friendsCount < 1000000000 -> "${DecimalFormat("#.#").also { format -> format.roundingMode = RoundingMode.DOWN }.format(friendsCount.toDouble()/1000000)}${
                getString(R.string.rounding_million)}"
            else -> "999+M"
        }
        bonusesTypeVipFriendsTextView.text = strFriendsCount
    }

    companion object{
        const val defaultIndex = 0
    }
}
