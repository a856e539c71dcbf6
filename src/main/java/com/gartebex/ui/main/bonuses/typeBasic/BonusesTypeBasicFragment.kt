/*
 * Shows the basic bonus program screen: it sets up the toolbar and the auto-sized balance text
 * once the view exists, and forwards taps to BonusesTypeBasicPresenter. The presenter calls back
 * into showBonusBalance and shareText after it loads the loyalty program. The balance is split
 * across two text views, one for the whole part and one for the formatted fractional part.
 */
package com.gartebex.ui.main.bonuses.typeBasic

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import app.listeners.formatKopecks
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.BaseFragment
import basicbonuses.BonusesTypeBasicView
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.fragment_bonuses_type_basic.*
import moxy.presenter.InjectPresenter
import java.math.BigDecimal

class BonusesTypeBasicFragment : BaseFragment(), BonusesTypeBasicView {

    override val layoutResId = R.layout.fragment_bonuses_type_basic

    private val titleRes = R.string.bonus_program

    @InjectPresenter
    lateinit var presenter: BonusesTypeBasicPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uniform auto-sizing lets the whole-number part shrink to fit its view when the balance
        // has many digits.
        val sizeTextType = TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        TextViewCompat.setAutoSizeTextTypeWithDefaults(bonusBalanceIntPartOfBalanceTextView, sizeTextType)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, backIconRes) { presenter.goBack() }
        toolbarTitleTextView.show()
        toolbarTitleTextView.setText(titleRes)
        // The presenter calls shareText back only once a share message has loaded, so taps before
        // that do nothing.
        inviteFriendsButtonConstraintLayout.setOnClickAction { presenter.shareReferralCode() }
    }

    override fun showBonusBalance(bonusBalance: BigDecimal) {
        // toInt drops the fraction, so 123.45 shows as 123 here while the fractional part goes to
        // the second view.
        bonusBalanceIntPartOfBalanceTextView.text = bonusBalance.toInt().toString()
        bonusBalanceFractionalPartOfBalanceTextView.text = bonusBalance.formatKopecks()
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

    companion object{
        const val defaultIndex = 0
    }
}
