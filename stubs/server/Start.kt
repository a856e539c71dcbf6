// The start command (README "Start"), not a test of the backend: runs the backend replacement and
// the app under Robolectric, prints the first screen with its texts and writes a PNG of it to
// target/start/first-screen.png. Surefire's default patterns leave it out of `mvn test`; run it with
// mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs.server

import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val server = TaxiServer.start()
        try {
            Device.prepare(server)
            val activity = Device.launch()
            // The first screen is up once order creation shows the departure and the service's
            // tariffs with a price (the classic departure map shows no tariffs); or 30 s pass.
            Device.runUntil {
                val screen = Device.screen(activity)
                val texts = Device.visibleTexts(screen?.view)
                (screen is OneScreenOrderCreationFragment || screen is DepartureMapFragment) &&
                    texts.any { Device.HERE.street in it } &&
                    (screen is DepartureMapFragment || Places.tariffs.any { it.name in texts } && texts.any { Places.CURRENCY_SIGN in it })
            }
            println(Device.describe(activity))
            println("Picture: " + Device.screenshot(activity, File("target/start/first-screen.png")).path)
        } finally {
            server.shutdown()
            Device.clear()
        }
    }
}
