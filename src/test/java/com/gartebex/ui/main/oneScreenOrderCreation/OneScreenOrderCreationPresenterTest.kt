/*
 * Checks the one-screen order form presenter with its real repositories over the DataLayer server.
 * Its view is a dynamic proxy that logs every call by name with its arguments. Tests push the
 * presenter through map, tariff and payment events, then read that log with called and args, and
 * read the router's commands, to see what happened. Because the presenter works across background
 * threads and the main looper, every wait goes through the local settle, which keeps idling the
 * looper until a condition holds.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import android.app.Application
import android.location.Location
import android.os.Looper
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.order2.Address3
import app.order2.EstimationOrder
import app.order2.MapBounds
import app.order2.OrderAddress
import app.order2.Point2
import app.repository.BonusRepository
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.NearestDriversRepository
import app.repository.OrderRepositoryImpl
import app.repository.PaymentCardRepository
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.RouteEstimateRepository
import app.repository.ServiceRepository
import app.repository.TariffRepositoryImpl
import app.storage.ProfileRecord
import app.tariffs.TariffListView
import app.tariffs.TariffsPresenter
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import map.pin.PinState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ui.map.MapView2
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneScreenOrderCreationPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val cicerone = Cicerone.create()
    private val commands = ArrayList<Command>()

    /** The view's calls by name, in order, as the view state hands them on. */
    private val calls = ArrayList<Pair<String, List<Any?>>>()
    /**
     * hashCode, equals and toString are answered here, so the proxy acts as one distinct object
     * when the presenter stores or compares views. Every other call is logged and returns null.
     */
    private val view = Proxy.newProxyInstance(MapView2::class.java.classLoader, arrayOf(MapView2::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "view"
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as MapView2

    /**
     * Returns the arguments of the latest call with that name; last throws if the view never got
     * such a call.
     */
    private fun args(name: String) = calls.last { it.first == name }.second
    private fun called(name: String) = calls.any { it.first == name }

    /**
     * Polls for up to 5 seconds, sleeping 10 ms and then running due main-looper tasks each round.
     * It fails the test if the condition still does not hold at the end.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /**
     * Lazy, so one ServiceRepository is shared by the presenter and the tariff strip, and it is
     * built inside the test, after the DataLayer rule has started.
     */
    private val service by lazy { ServiceRepository(data.repository, data.bus) }

    private fun open(draft: OrderRepositoryImpl): OneScreenOrderCreationPresenter {
        // Each batch of commands the router executes is appended to commands, in order.
        cicerone.navigatorHolder.setNavigator { c -> commands.addAll(c) }
        return OneScreenOrderCreationPresenter(
            data.bus, draft, FlagsRepository(data.repository), ProfileRepository(data.repository),
            BonusRepository(data.repository), PaymentCardRepository(data.repository), cicerone.router, service,
            LocationAddressRepository(data.repository), RouteEstimateRepository(data.repository),
            RideRepository(data.repository), NearestDriversRepository(data.repository), TariffRepositoryImpl(data.repository)
        ).apply { attachView(view) }
    }

    /** The map stops over [point]: the pin's place is resolved to the departure. */
    private fun OneScreenOrderCreationPresenter.mapStopsAt(point: Point2) {
        val location = Location("map").apply { latitude = point.latitude; longitude = point.longitude }
        // The bounds reach 0.01 degrees to each side of the point. For 55.7616, 37.6094 the box
        // runs from 55.7516, 37.5994 to 55.7716, 37.6194.
        val bounds = MapBounds(point.latitude + 0.01, point.longitude + 0.01, point.latitude - 0.01, point.longitude - 0.01)
        // Replays the sequence a map reports: ready, then a move, then the camera coming to rest
        // at the same place.
        onMapReady()
        onCameraMoved(location, bounds)
        onCameraIdle(location, bounds)
    }

    /** The tariff strip as the fragment wires it: estimates of the tariffs, the selected one handed on. */
    private fun strip(presenter: OneScreenOrderCreationPresenter) = TariffsPresenter(RouteEstimateRepository(data.repository)).apply {
        attachView(object : TariffListView {
            override fun showTariff(id: Long, estimate: EstimationOrder, points: List<Point2>, surcharge: Double?) =
                presenter.onRouteUpdated(service.getRouteItems()!!.first { it.id == id }, estimate, points, surcharge)
            override fun showSelected(id: Long) = presenter.onOrderIdChanged(id)
            override fun showEstimates(estimates: Map<Long, EstimationOrder>) = Unit
            override fun clearTariffs() = Unit
        })
    }

    @Test
    fun estimatesAreLoadedAgainWhenTheirTokenRunsOut() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val presenter = open(draft)
        // The first route item's id is both the only tariff loaded and the selected one.
        val tariff = service.getRouteItems()!!.first().id
        strip(presenter).loadTariffs(listOf(tariff), tariff)
        settle { called("setCostAndShortDescription") }
        // An estimate has reached the view, but no token refresh has happened yet.
        assertTrue(!called("updateEstimateToken"))

        // Moves the main looper's clock five minutes on, running any timers that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        assertTrue(called("updateEstimateToken"))
    }

    @Test
    fun withAnOrderRunningTheToolbarGoesBackToTheOrders() {
        data.signIn()
        // blockingGet makes this draft's request finish before the screen opens on a fresh, empty
        // draft.
        data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        val presenter = open(OrderRepositoryImpl(data.repository))
        settle { called("initToolbar") }
        // With an order running, initToolbar is called with the single argument false.
        assertEquals(listOf(false), args("initToolbar"))

        presenter.openOrdersOrBack()
        // The cast throws if the last command is not a BackTo.
        assertTrue((commands.last() as BackTo).screen is OrdersListScreen)
    }

    @Test
    fun aRefusedOrderAsksToPayOtherwiseAndCashOrdersIt() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        // a card the client does not have
        draft.setLocation(ProfileRecord("credit_card", "**** 4242", "4242424242424242", true))
        val presenter = open(draft)

        presenter.onNextClicked()
        settle { called("showNotEnoughMoney") }
        // The refused card stops the flow before any OrderProcessingScreen is opened.
        assertTrue(commands.none { it is Forward && it.screen is OrderProcessingScreen })

        // the dialog's OK: cash is chosen, and the order goes through
        presenter.resetOrder()
        // resetOrder switches the payment to cash in the draft itself, so the second attempt uses
        // cash.
        assertEquals("cash", draft.getLocation().title)
        presenter.onNextClicked()
        settle { commands.any { it is Forward && it.screen is OrderProcessingScreen } }
    }

    @Test
    fun advancedServiceWantsADestinationFirst() {
        // Set before signIn and before the presenter opens, so the server already answers in
        // advanced mode.
        data.server.settings.orderMode = "advanced"
        data.signIn()
        val presenter = open(OrderRepositoryImpl(data.repository))
        // The draft has no destination, so only the departure comes from the map.
        presenter.mapStopsAt(RED_SQUARE)
        settle { called("showTariffs") }
        // the service mode is read when the view attaches again
        presenter.detachView(view)
        presenter.attachView(view)
        // Runs the tasks queued by the reattach before the next click.
        shadowOf(Looper.getMainLooper()).idle()

        presenter.onNextClicked()
        assertEquals(listOf(com.gartebex.client.voyazhustilimsk.R.string.choose_address_destination), args("showToastMessage"))
        // The toast asks for a destination, and the server holds no active order.
        assertTrue(RideRepository(data.repository).getActiveOrders().blockingGet().isEmpty())
    }
}
