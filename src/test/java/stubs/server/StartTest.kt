package stubs.server

import android.content.Intent
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.ProfileRepository
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App and MainActivity start as the device starts them (App from the manifest), against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The server and a data layer of its own, to sign in and order as another screen of the app would. */
    @get:Rule
    val data = DataLayer()

    @Before
    fun device() = Device.prepare(data.server)

    @After
    fun clear() = Device.clear()

    private fun texts(activity: MainActivity) = Device.visibleTexts(Device.screen(activity)?.view)

    @Test
    fun startShowsOneScreenOrderCreationWithTheDepartureAndTheServiceTariffs() {
        val activity = Device.launch()
        assertTrue(Device.describe(activity), Device.runUntil {
            Device.screen(activity) is OneScreenOrderCreationFragment &&
                texts(activity).any { Device.HERE.street in it } &&
                Places.tariffs.all { tariff -> tariff.name in texts(activity) }
        })
    }

    @Test
    fun advancedServiceStartsOnTheDepartureMap() {
        data.server.settings.orderMode = "advanced"
        val activity = Device.launch()
        assertTrue(Device.describe(activity), Device.runUntil {
            Device.screen(activity) is DepartureMapFragment && texts(activity).any { Device.HERE.street in it }
        })
    }

    @Test
    fun referralDeepLinkIsKept() {
        val link = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(android.net.Uri.parse("https://taxi-client.example/invite?referral=FR0001"))
        Device.launch(link)
        assertTrue(Device.runUntil { ProfileRepository(data.repository).getReferralCode() == "FR0001" })
    }

    @Test
    fun orderPushOpensTheOrderItNames() {
        data.signIn()
        val orderId = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("kind", "order-assigned").putExtra("orderId", orderId.toString())
        val activity = Device.launch(tap)
        assertTrue(Device.describe(activity), Device.runUntil { Device.screen(activity) is OrderProcessingFragment })
        assertEquals(orderId, Device.screen(activity)!!.requireArguments().getLong("idOrderInfo"))
    }
}
