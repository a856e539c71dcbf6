/*
 * Tests MainPresenter wired to real repositories over the DataLayer server. A Cicerone navigator
 * keeps the commands, and a fake CallDispatcherView logs each call as a short string. presenter()
 * first loads payment info, then builds the presenter and attaches the view; settle polls the main
 * looper until the expected call arrives. One test sets the server to direct calling and expects a
 * dial after a ResetMapEvent. The other posts a new chat message and follows the navigation that a
 * tap on the popup produces.
 */
package com.gartebex.ui.main

import android.app.Application
import android.os.Looper
import app.data.DataLayer
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.PushTokenRepository
import app.repository.RideRepository
import app.repository.ServiceRepository
import app.repository.SessionRepositoryImpl
import app.repository.SettingsRepository
import bus.OnNewMessage
import bus.ResetMapEvent
import com.gartebex.ui.navigation.ChatScreen
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import dispatcher.CallDispatcherView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    /**
     * The navigator appends each batch of commands in the order the router applies them.
     */
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }

    private class View : CallDispatcherView {
        val calls = ArrayList<String>()
        override fun showNewMessagePopup() { calls += "popup" }
        override fun hideNewMessagePopup() { calls += "hide popup" }
        override fun showCallDispatcherViaServerDialog() { calls += "call dialog" }
        override fun showCallDispatcherViaServerSuccessMessage() { calls += "call requested" }
        override fun showCallDispatcherErrorMessage() { calls += "call error" }
        override fun showCallDispatcherDialer(number: String) { calls += "dial $number" }
    }

    private val view = View()

    private fun presenter(): MainPresenter {
        val repository = data.repository
        // Payment info is fetched once, blocking, before the presenter is built.
        ServiceRepository(repository, data.bus).loadPaymentInfo().blockingGet()
        return MainPresenter(
            cicerone.router, data.bus, ServiceRepository(repository, data.bus), SettingsRepository(repository),
            ProfileRepository(repository), PushTokenRepository(repository), FlagsRepository(repository),
            LocationAddressRepository(repository), OrderRepositoryImpl(repository), RideRepository(repository),
            SessionRepositoryImpl(repository)
        ).also { it.attachView(view) }
    }

    /**
     * Polls every 10 ms for up to 5 s and then asserts done, so a timeout fails the test here.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun directDispatcherIsDialled() {
        // With callMode direct, the view must receive exactly one call, a dial of the server's
        // dispatcher phone.
        data.server.settings.callMode = "direct"
        presenter()
        data.bus.send(ResetMapEvent())
        settle { view.calls.isNotEmpty() }
        assertEquals(listOf("dial ${data.server.settings.dispatcherPhone}"), view.calls)
    }

    @Test
    fun newChatMessageShowsThePopupWhoseTapOpensTheChatAboveItsOrder() {
        val presenter = presenter()
        // Order 7 with its chat location; the later tap is expected to open this order's chat.
        data.bus.send(OnNewMessage(7, "/chat/orders/7?token=t"))
        settle { "popup" in view.calls }
        presenter.openOrderProcessing()
        // Keeps only the Replace and Forward commands, by their screens, in the order they were
        // applied.
        val screens = commands.mapNotNull { (it as? Replace)?.screen ?: (it as? Forward)?.screen }
        // The chat opens above its order: the orders list first, then order processing, then the
        // chat of order 7.
        assertTrue(screens[0] is OrdersListScreen && screens[1] is OrderProcessingScreen)
        assertEquals(7L, (screens[2] as ChatScreen).orderId)
    }
}
