/*
 * Checks how the destination list presenter shows, reorders and removes the stops of a draft,
 * reading the results from the draft itself. Whether the last stop may be removed depends on the
 * server's order mode, so each case sets the mode before its draft and presenter are built.
 */
package com.gartebex.ui.main.orderCreation.destinationAddresses

import addressList.DestinationAddressesView
import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.order2.Address3
import app.order2.OrderAddress
import app.order2.Point2
import app.repository.OrderRepositoryImpl
import app.repository.ServiceRepository
import com.gartebex.ui.main.RecordingRouter
import com.gartebex.ui.main.ViewRecorder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DestinationAddressesPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val recorder = ViewRecorder(DestinationAddressesView::class.java)

    private fun route(vararg stops: String): OrderRepositoryImpl = data.draft(RED_SQUARE, GORKY_PARK).apply {
        // flush empties the draft's stops, so the draft then holds only the named stops, in the
        // order given; all of them share one point.
        flush()
        stops.forEach { setActiveOrder(Address3(OrderAddress(it, null, null, Point2(55.75, 37.6)))) }
    }

    private fun presenter(draft: OrderRepositoryImpl) =
        DestinationAddressesPresenter(draft, ServiceRepository(data.repository, data.bus), RecordingRouter().router)
            .apply { attachView(recorder.view) }

    @Test
    fun destinationsAreShownMovedAndRemoved() {
        val draft = route("A", "B", "C")
        val presenter = presenter(draft)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("A", "B", "C"), (recorder.last("showAddresses")!![0] as List<OrderAddress>).map { it.name })

        // Moving index 0 to index 2 takes A to the end: A, B, C becomes B, C, A.
        presenter.moveAddress(0, 2)
        assertEquals(listOf("B", "C", "A"), draft.getAddresses().map { it.name })
        // Removing index 1 drops C from B, C, A.
        presenter.removeAddress(1)
        assertEquals(listOf("B", "A"), draft.getAddresses().map { it.name })
    }

    @Test
    fun theOnlyDestinationStaysWhenTheServiceNeedsOne() {
        data.server.settings.orderMode = "advanced"
        val draft = route("A")
        presenter(draft).removeAddress(0)
        // In advanced mode, the only destination is kept.
        assertEquals(listOf("A"), draft.getAddresses().map { it.name })

        data.server.settings.orderMode = "simple"
        val simple = route("A")
        presenter(simple).removeAddress(0)
        // In simple mode, the same removal leaves no destination.
        assertEquals(emptyList<String>(), simple.getAddresses().map { it.name })
    }
}
