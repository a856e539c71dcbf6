/*
 * Walks the bonus programme screens against the DataLayer server: registering with a scanned code,
 * the basic and VIP presenters, and the monthly transaction history. friendJoined prepares the
 * shared state: FRIEND redeems WELCOME, then the default client signs in, and FR0001 is the code
 * the tests then use. Presenters get a router whose navigator appends commands to a list, and
 * small fake views keep the last values shown. Results come back from the server asynchronously,
 * so every check first waits with settle from app.data.
 */
package com.gartebex.ui.main.bonuses

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import app.data.DataLayer
import app.data.settle
import app.order2.Transaction
import app.order2.TransactionRow
import app.repository.BonusRepository
import app.ui.HostActivity
import basicbonuses.BonusesTypeBasicView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationPresenter
import com.gartebex.ui.main.bonuses.typeBasic.BonusesTypeBasicPresenter
import com.gartebex.ui.main.bonuses.typeVip.BonusesTypeVipPresenter
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.BonusHistoryPresenter
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.TransactionHistoryView
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.BonusesTypeVipScreen
import com.gartebex.ui.navigation.QrCodeGenerateScreen
import com.gartebex.ui.scanQrCode.ScanQrCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import vipbonuses.BonusesTypeVipView
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusesTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }
    /**
     * A getter, so each access builds a fresh BonusRepository over data.repository.
     */
    private val bonuses get() = BonusRepository(data.repository)

    /**
     * One fake serves both the basic and the VIP view; its fields stay null until the presenter
     * shows a value.
     */
    private class Programme : BonusesTypeVipView, BonusesTypeBasicView {
        var balance: BigDecimal? = null
        var code: String? = null
        var friends: Int? = null
        override fun showBonusBalance(bonusBalance: BigDecimal) { balance = bonusBalance }
        override fun shareText(shareMessage: String) = Unit
        override fun showReferralCode(referralCode: String) { code = referralCode }
        override fun showFriendsCount(friendsCount: Int) { friends = friendsCount }
    }

    /** A friend joins with the programme's code (FR0001); then this client signs in. */
    private fun friendJoined() {
        data.signIn(FRIEND)
        bonuses.redeemCode("WELCOME").blockingAwait()
        data.signIn()
    }

    @Test
    fun codeScannedOnTheScreenRegisters() {
        friendJoined()
        val fragment = BonusesRegistrationScreen().fragment as BonusesRegistrationFragment
        fragment.presenter = BonusesRegistrationPresenter(cicerone.router, bonuses)
        // The camera permission is granted before the QR tap, which the test expects to start
        // ScanQrCodeActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = HostActivity.show(fragment).requireActivity()

        fragment.requireView().findViewById<View>(R.id.bonusesRegistrationQrCodeImageView).performClick()
        // The scanner is started for a result; returning RESULT_OK with a qrCode extra acts as a
        // scan that read FR0001.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanQrCodeActivity::class.java.name, scan.intent.component!!.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("qrCode", "FR0001"))
        fragment.requireView().findViewById<View>(R.id.bonusesRegistrationButtonTextView).performClick()

        // Registering with the scanned code replaces the screen with the VIP screen.
        settle { commands.isNotEmpty() }
        assertTrue((commands.single() as Replace).screen is BonusesTypeVipScreen)
    }

    @Test
    fun basicScreenShowsTheBalanceOnceJoined() {
        data.signIn()
        BonusesTypeBasicPresenter(cicerone.router, bonuses).attachView(Programme())
        // Before joining, the basic presenter replaces its screen with the registration screen.
        settle { commands.isNotEmpty() }
        assertTrue((commands.single() as Replace).screen is BonusesRegistrationScreen)

        // Redeeming WELCOME joins the programme; a new presenter and view then show a balance of
        // 50.
        bonuses.redeemCode("WELCOME").blockingAwait()
        val view = Programme()
        BonusesTypeBasicPresenter(cicerone.router, bonuses).attachView(view)

        settle { view.balance != null }
        // compareTo ignores scale, so 50 matches 50.00, which equals would reject.
        assertEquals(0, BigDecimal(50).compareTo(view.balance))
    }

    @Test
    fun vipScreenShowsCodeFriendsBalanceAndTheLinksQrCode() {
        friendJoined()
        // The default client redeems FR0001; signed in as FRIEND, the VIP screen is expected to
        // show one friend and a balance of 100.
        bonuses.redeemCode("FR0001").blockingAwait()
        data.signIn(FRIEND)
        val view = Programme()
        val presenter = BonusesTypeVipPresenter(bonuses, cicerone.router)

        presenter.attachView(view)
        settle { view.balance != null }

        assertEquals("FR0001", view.code)
        assertEquals(1, view.friends)
        assertEquals(0, BigDecimal(100).compareTo(view.balance))
        presenter.openQrCode()
        val qr = (commands.single() as Forward).screen as QrCodeGenerateScreen
        // The QR screen gets the server URL followed by /ref/ and the code.
        assertEquals(data.server.url + "/ref/FR0001", qr.fragment.requireArguments().getString("referralCode"))
    }

    /**
     * Keeps the last day stats, every transaction shown across calls, and the two flags from
     * showControls.
     */
    private class History : TransactionHistoryView {
        var days: List<TransactionRow>? = null
        val transactions = ArrayList<Transaction>()
        var oldest = false
        var newest = false
        override fun showDayStats(transactions: ArrayList<TransactionRow>) { days = transactions }
        override fun showTransactions(transactions: ArrayList<Transaction>) { this.transactions += transactions }
        /**
         * The test reads the pair as oldest and newest: false and true on the latest month, true
         * and false after stepping back one month.
         */
        override fun showControls(state: Boolean, complete: Boolean) { oldest = state; newest = complete }
    }

    @Test
    fun historyShowsTheMonthsByDayAndTheTransactions() {
        friendJoined()
        // Forty days put the later redemption in a different month from FRIEND's WELCOME
        // redemption, so the history spans two months.
        data.server.clock.advance(Duration.ofDays(40))
        bonuses.redeemCode("FR0001").blockingAwait()
        data.signIn(FRIEND)
        val view = History()
        val presenter = BonusHistoryPresenter(bonuses, cicerone.router)

        presenter.attachView(view)
        settle { view.days != null && view.transactions.isNotEmpty() }

        assertEquals(listOf(13, 24), view.transactions.map { it.type })
        // All of the newest month falls on a single day, whose extra bonuses total 50.
        assertEquals(0, BigDecimal(50).compareTo(view.days!!.single().extraBonuses))
        assertEquals(false to true, view.oldest to view.newest)
        val newest = view.days!!.single().month
        // No settle follows, so the previous month must reach the view before showPreviousMonth
        // returns.
        presenter.showPreviousMonth()
        assertTrue(view.days!!.single().month != newest)
        assertEquals(true to false, view.oldest to view.newest)
    }

    private companion object {
        const val FRIEND = "+79007654321"
    }
}
