/*
 * Checks that leaving the completion screen with back ends the ride without sending the rating.
 * RideKit creates and advances an order, and a presenter is attached to a recording view. The bus,
 * the router's commands and the stored rating are then read after the back press.
 */
package com.gartebex.ui.main.orderCompletion

import android.app.Application
import app.data.DataLayer
import app.orderCompletion.OrderCompletionView
import app.repository.OrderRepositoryImpl
import app.repository.RatingRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import bus.OrderCompletedEvent
import com.gartebex.ui.main.orderProcessing.Recorder
import com.gartebex.ui.main.orderProcessing.RideKit
import com.gartebex.ui.navigation.DepartureMapScreen
import com.gartebex.ui.navigation.RatingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderCompletionPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(OrderCompletionView::class.java)

    private fun completed(): Pair<Long, OrderCompletionPresenter> {
        val id = kit.createOrder()
        // The presenter is built only after the ride has moved 275 seconds on.
        kit.advance(Duration.ofSeconds(275))
        val presenter = OrderCompletionPresenter(
            kit.router, kit.ride, OrderRepositoryImpl(data.repository), ServiceRepository(data.repository, data.bus),
            SettingsRepository(data.repository), data.bus
        )
        presenter.setRouteParams(id, "regularNavigation")
        // Recorder.view is the proxy that the presenter talks to.
        presenter.attachView(view.view)
        return id to presenter
    }

    @Test
    fun backEndsTheRideWithoutRating() {
        val (_, presenter) = completed()
        presenter.setRating(3)
        // Subscribed before the back press, so the event the back press sends is caught.
        val ended = data.bus.listen(OrderCompletedEvent::class.java).test()

        presenter.onBackPressed()
        // The back press's effects are checked only after triggerDebounce returns.
        presenter.triggerDebounce()

        ended.assertValueCount(1)
        assertTrue(kit.lastScreen<BackTo>() is DepartureMapScreen)
        kit.idleAWhile()
        // After idling there is still no Forward, so no further screen, such as RatingScreen, was
        // pushed.
        assertTrue(kit.commands.none { it is Forward })
        // The 3 set above was never stored, so the rating stays 0.
        assertEquals(0, kit.ride.getRating())
    }
}
