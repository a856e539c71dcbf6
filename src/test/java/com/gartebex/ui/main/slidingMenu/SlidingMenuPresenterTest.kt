/*
 * Covers the drawer menu's presenter: the profile and item lists it shows, the navigation each
 * entry triggers, the bonus screen chosen from the client's loyalty state, and the events and
 * option updates that travel through the bus. open() builds the presenter over shared repositories
 * and waits until the loyalty check has reached the view. opened() then reads back the router's
 * Forward commands as screen classes, in order.
 */
package com.gartebex.ui.main.slidingMenu

import android.app.Application
import app.data.DataLayer
import app.repository.HitchhikeRepository
import app.repository.LoyaltyRepositoryImpl
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import bus.ResetMapEvent
import com.gartebex.ui.main.PresenterTesting
import com.gartebex.ui.main.Recorder
import com.gartebex.ui.navigation.AboutAppScreen
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.BonusesTypeBasicScreen
import com.gartebex.ui.navigation.BonusesTypeVipScreen
import com.gartebex.ui.navigation.HistoryScreen
import com.gartebex.ui.navigation.HitchhikingFilterScreen
import com.gartebex.ui.navigation.MyAddressScreen
import com.gartebex.ui.navigation.PaymentSelectionScreen
import com.gartebex.ui.navigation.ProfileScreen
import com.gartebex.ui.navigation.PromoCodeScreen
import com.gartebex.ui.navigation.SettingsScreen
import menuview.SlidingMenuView
import model.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Forward

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SlidingMenuPresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    private val menu = Recorder(SlidingMenuView::class.java)

    /**
     * Attaching starts the loyalty check asynchronously; the settle waits for either of its two
     * outcomes, so each test starts from a quiet presenter.
     */
    private fun open() = SlidingMenuPresenter(
        testing.router, OrderRepositoryImpl(data.repository), ProfileRepository(data.repository),
        LoyaltyRepositoryImpl(data.repository), SettingsRepository(data.repository),
        ServiceRepository(data.repository, data.bus), HitchhikeRepository(data.repository), data.bus
    ).also { it.attachView(menu.view); testing.settle { "showLoyaltyProgram" in menu.names() || "showBonusRegistration" in menu.names() } }

    /**
     * Only Forward commands count and other router commands are dropped, so each entry that opens
     * a screen adds exactly one element.
     */
    private fun opened() = testing.commands.filterIsInstance<Forward>().map { it.screen.javaClass }

    @Test
    fun theEntriesOpenTheirScreens() {
        data.signIn()
        ProfileRepository(data.repository).setName("Anna")
        val presenter = open()
        assertEquals("Anna", (menu.last("showProfile") as app.order2.ClientInfo).name)
        @Suppress("UNCHECKED_CAST")
        assertEquals(4, (menu.last("showMenuItems") as List<MenuItem>).size)

        presenter.openProfile()
        presenter.openMyAddress()
        presenter.openHistory()
        presenter.openPaymentSelection()
        presenter.openPromoCode()
        presenter.openSettings()
        presenter.openAboutApp()
        // subscribeClientTickets is the eighth call, and the eighth expected screen is
        // HitchhikingFilterScreen.
        presenter.subscribeClientTickets()
        testing.settle { opened().size == 8 }

        assertEquals(
            listOf(ProfileScreen::class.java, MyAddressScreen::class.java, HistoryScreen::class.java, PaymentSelectionScreen::class.java,
                PromoCodeScreen::class.java, SettingsScreen::class.java, AboutAppScreen::class.java, HitchhikingFilterScreen::class.java),
            opened()
        )
    }

    @Test
    fun theBonusEntryOpensTheScreenOfTheLoyaltyType() {
        // Another phone's client redeems WELCOME before the default client signs in, so the two
        // clients start in different loyalty states.
        data.signIn("+79001111111")
        LoyaltyRepositoryImpl(data.repository).redeemCode("WELCOME").blockingAwait()
        data.signIn()
        val presenter = open()

        // Three loads, each after a change in client state, must open registration, then the VIP
        // screen once FR0001 is redeemed, then the basic screen once the other phone's client is
        // signed in again.
        presenter.loadLoyaltyProgram()
        testing.settle { opened().size == 1 }
        LoyaltyRepositoryImpl(data.repository).redeemCode("FR0001").blockingAwait()
        presenter.loadLoyaltyProgram()
        testing.settle { opened().size == 2 }
        data.signIn("+79001111111")
        presenter.loadLoyaltyProgram()
        testing.settle { opened().size == 3 }

        assertEquals(listOf(BonusesRegistrationScreen::class.java, BonusesTypeVipScreen::class.java, BonusesTypeBasicScreen::class.java), opened())
    }

    @Test
    fun withoutAProgrammeTheBonusEntryOpensItsPage() {
        // With loyalty disabled on the server, the bonus entry opens a web page through the view
        // instead of navigating.
        data.server.settings.loyaltyEnabled = false
        data.signIn()
        val presenter = open()

        presenter.loadLoyaltyProgram()
        testing.settle { "openLink" in menu.names() }

        assertTrue(opened().isEmpty())
        // The link is the server's base URL with /loyalty appended.
        assertEquals("${data.server.url}/loyalty", menu.last("openLink"))
    }

    @Test
    fun callDispatcherAndServiceUpdatesGoThroughTheBus() {
        data.signIn()
        val presenter = open()
        // Subscribed before postRefreshEvent, so the one ResetMapEvent it posts is caught.
        val calls = data.bus.listen(ResetMapEvent::class.java).test()

        presenter.postRefreshEvent()
        // Payment info loaded through a separate ServiceRepository still reaches this menu because
        // both share data.bus; the menu then shows service items followed by the option item.
        ServiceRepository(data.repository, data.bus).loadPaymentInfo().blockingGet()
        testing.settle { "showOptionItem" in menu.names() }

        calls.assertValueCount(1)
        assertEquals(listOf("showServiceItems", "showOptionItem"), menu.names().takeLast(2))
    }
}
