/*
 * Opens the trip-details presenter on a completed order and checks what it shows and how it
 * repeats the trip. The presenter is built on the rule's shared repository and event bus, with the
 * trip set before the view is attached. The view records each call, and settle waits for showToPay
 * as the sign that the details have arrived. The map is filled only after a MapRefreshEvent is
 * sent on the bus. The repeat actions write a new draft, which is read back through
 * OrderRepositoryImpl while the router records one command per repeat.
 */
package com.gartebex.ui.main.history.historyDetails

import android.app.Application
import app.data.DataLayer
import app.order2.Address3
import app.order2.OrderInfo2
import app.order2.OrderShortInfo
import app.order2.PurchaseItem
import app.order3.HistoryDetailsView
import app.repository.LocationAddressRepository
import app.repository.OrderDetailsRepository
import app.repository.OrderRepository
import app.repository.OrderRepositoryImpl
import app.repository.RideRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import bus.MapCustomization
import bus.MapRefreshEvent
import com.gartebex.ui.main.history.RecordingRouter
import com.gartebex.ui.main.history.completedOrder
import com.gartebex.ui.main.history.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Back
import java.util.ArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDetailsPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val nav = RecordingRouter()
    /**
     * Lazy, so the repository is built inside a test, after the data rule has started.
     */
    private val history by lazy { OrderRepository(data.repository) }

    /**
     * Keeps the last value of each call the tests check and ignores the others; mapsShown counts
     * showMaps calls.
     */
    private class DetailsView : HistoryDetailsView {
        var map: MapCustomization? = null
        var date: String? = null
        var addresses: List<Address3>? = null
        var check: List<PurchaseItem>? = null
        var toPay: String? = null
        var mapsShown = 0
        override fun applyMapCustomization(mapCustomizing: MapCustomization) {
            map = mapCustomizing
        }
        override fun showDateAndTime(dateAndTime: String) {
            date = dateAndTime
        }
        override fun showAddresses(addressesList: ArrayList<Address3>) {
            addresses = addressesList
        }
        override fun showToPay(type: String?, details: String?, toPay: String) {
            this.toPay = toPay
        }
        override fun showOrderCheck(checkList: ArrayList<PurchaseItem>, orderInfoFinished: OrderInfo2) {
            check = checkList
        }
        override fun showMessage(message: String) = Unit
        override fun showOrderComment(comment: String) = Unit
        override fun showMaps() {
            mapsShown++
        }
        override fun showMapPlaceholder() = Unit
        override fun hideMaps() = Unit
    }

    /**
     * All repositories share the rule's data.repository, and order is set before attachView, so
     * the presenter already has its trip when the view attaches.
     */
    private fun open(trip: OrderShortInfo, view: DetailsView) = HistoryDetailsPresenter(
        nav.router, data.bus, ServiceRepository(data.repository, data.bus), OrderRepositoryImpl(data.repository), history,
        LocationAddressRepository(data.repository), RideRepository(data.repository), OrderDetailsRepository(data.repository),
        SettingsRepository(data.repository)
    ).apply { order = trip; attachView(view) }

    @Test
    fun detailsOfATripWithItsRoute() {
        data.signIn()
        val id = data.completedOrder()
        // The completed trip is found among the history entries by id; single fails if it is
        // missing or listed twice.
        val trip = history.getOrderDetails(null).blockingGet().single { it.id == id }
        val view = DetailsView()
        open(trip, view)
        settle { view.toPay != null }
        // showMaps is called exactly once for this trip.
        assertEquals(1, view.mapsShown)
        // The date reads yyyy-MM-dd HH:mm, and anything may follow the minutes.
        assertTrue(view.date!!.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")))
        // The two route points are named Start and Finish, in route order.
        assertEquals(listOf("Start", "Finish"), view.addresses!!.map { it.address.name })
        assertTrue(view.check!!.isNotEmpty())

        // the map is ready: the route the server drove goes on it, with the two addresses
        data.bus.send(MapRefreshEvent())
        settle { view.map != null }
        // The map gets at least two route points, exactly the two addresses, and fitToAddresses
        // set.
        assertTrue(view.map!!.routePoints!!.size >= 2)
        assertEquals(2, view.map!!.addressPoints!!.size)
        assertTrue(view.map!!.fitToAddresses)
    }

    @Test
    fun returnTripThenTheSameRouteAgain() {
        data.signIn()
        val id = data.completedOrder()
        val trip = history.getOrderDetails(null).blockingGet().single { it.id == id }
        val view = DetailsView()
        val presenter = open(trip, view)
        settle { view.toPay != null }
        // Reads back the draft order that the repeat actions write.
        val draft = OrderRepositoryImpl(data.repository)

        presenter.repeatLastOrder()
        // Each repeat sends exactly one navigation command, so the command count doubles as the
        // wait condition.
        settle { nav.commands.size == 1 }
        // Repeating the last order starts the new draft at the trip's last address.
        assertEquals("Finish", draft.getActiveOrder()!!.address.name)

        // the return trip left the trip's own route as it was
        presenter.repeatFirstOrder()
        settle { nav.commands.size == 2 }
        // Repeating the first order starts at the first address, with the finish as its only
        // further stop.
        assertEquals("Start", draft.getActiveOrder()!!.address.name)
        assertEquals(listOf("Finish"), draft.getAddresses().map { it.name })
    }
}
