/*
 * Starts the splash presenter under several conditions and checks where it navigates and what it
 * asks of the view: permission and GPS prompts, deep links from pushes, the fail screen when the
 * server is down, and the push-token upload. A Cicerone router whose navigator appends every
 * command to a list receives the navigation. screens() turns that list into screens once a Replace
 * has arrived, and tests that start twice clear the list in between.
 */
package com.gartebex.ui.main.splash

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.os.Looper
import app.data.DataLayer
import app.repository.BonusRepository
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.PushTokenRepository
import app.repository.RideRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import app.utils.SplashView
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.ChatScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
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
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    /**
     * The navigator is set up front, so commands land in the list as soon as the presenter routes,
     * rather than waiting in Cicerone's buffer.
     */
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }
    /**
     * A getter, so each read builds a new repository over the current data layer.
     */
    private val settings get() = SettingsRepository(data.repository)

    private class View : SplashView {
        val calls = ArrayList<String>()
        override fun showFailMessage(code: Int) { calls += "fail" }
        override fun initDrawer() { calls += "lock drawer" }
        override fun checkLocationPermission() { calls += "ask permission" }
        override fun showEnableGpsDialog() { calls += "ask gps" }
        override fun unlockDrawer() { calls += "unlock drawer" }
    }

    private val view = View()

    /**
     * Each call builds a new presenter over the same view and router; setArguments is called
     * before attachView, so the arguments are already set when the view attaches.
     */
    private fun start(orderId: Long? = null, chatId: String? = null, action: String = "openDefault") {
        val repository = data.repository
        SplashPresenter(
            cicerone.router, ServiceRepository(repository, data.bus), settings, RideRepository(repository),
            OrderRepositoryImpl(repository), FlagsRepository(repository), LocationAddressRepository(repository),
            PushTokenRepository(repository), ProfileRepository(repository), BonusRepository(repository)
        ).apply {
            setArguments(orderId, chatId, action)
            attachView(view)
        }
    }

    /** The screens the last navigation put on the stack, root first. */
    private fun screens(): List<Screen> {
        // Polls for up to five seconds, idling the main looper every 10 ms so posted results and
        // navigation can run, and stops at the first Replace.
        val end = System.currentTimeMillis() + 5_000
        while (commands.none { it is Replace } && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Replace and Forward screens are kept in command order; for example, an openOrder push
        // gives OrdersListScreen then OrderProcessingScreen. Other command types are dropped.
        return commands.mapNotNull { (it as? Replace)?.screen ?: (it as? Forward)?.screen }
    }

    private fun locationOn() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric grants both location permissions and turns on the GPS provider, so the
        // presenter sees location as fully available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @Test
    fun withoutPermissionItAsksForItAndWithoutGpsForGps() {
        start()
        screens()
        assertTrue("ask permission" in view.calls)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With permission granted but GPS off, the second start must ask for GPS instead.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        view.calls.clear()
        // Both logs are cleared so that only the second start's calls and commands are read.
        commands.clear()
        start()
        screens()
        assertTrue("ask gps" in view.calls)
    }

    @Test
    fun pushedOrderAndChatOpenAboveTheOrdersList() {
        locationOn()
        start(orderId = 7, action = "openOrder")
        val order = screens()
        assertTrue(order[0] is OrdersListScreen && order[1] is OrderProcessingScreen)
        commands.clear()
        // A chat push adds the chat above the order at index 2, with the path passed through
        // unchanged.
        start(orderId = 7, chatId = "/chat/orders/7?token=t", action = "openChat")
        val chat = screens()
        assertEquals("/chat/orders/7?token=t", (chat[2] as ChatScreen).chatPath)
    }

    @Test
    fun bonusPushForAClientOutsideTheProgramOpensTheRegistration() {
        locationOn()
        data.signIn()
        start(orderId = 1, action = "openBonusScreen")
        val stack = screens()
        // For a signed-in client outside the loyalty programme, the bonus push puts registration
        // above the order-creation screen.
        assertTrue(stack[0] is OneScreenOrderCreation && stack[1] is BonusesRegistrationScreen)
    }

    @Test
    fun unreachableServerOpensTheFailScreen() {
        data.server.shutdown()
        start()
        assertTrue(screens().single() is FailScreen)
    }

    @Test
    fun signedInClientsPushTokenGoesToTheServer() {
        locationOn()
        data.signIn()
        // The token is stored locally before start, so it is there when the presenter runs.
        data.repository.storeFcmToken("token-1")
        start()
        screens()
        val end = System.currentTimeMillis() + 5_000
        // The upload is asynchronous; the loop polls for up to five seconds, idling the main
        // looper between checks, until the repository reports the token as available.
        while (!PushTokenRepository(data.repository).isAvailable() && System.currentTimeMillis() < end) {
            Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle()
        }
        // The server holds exactly one client account, and its stored token must be the one sent.
        assertEquals("token-1", data.server.accounts.clients.values.single().fcmToken)
    }
}
