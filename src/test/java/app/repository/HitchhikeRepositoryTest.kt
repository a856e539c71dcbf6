/*
 * Exercises the hitchhike repository against the test server for a signed-in client. A ticket
 * created from the first two search results comes back as the client's only ticket, and the
 * address search pages by offset.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import app.dto.HitchhikeOrderRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HitchhikeRepositoryTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun createsATicket() {
        data.signIn()
        val hitchhike = HitchhikeRepository(data.repository)
        assertTrue(hitchhike.getHitchhikeStatus().blockingGet())
        // An empty query at offset 0; the first two results are destructured as origin and
        // destination, so fewer than two results throws here.
        val (origin, destination) = hitchhike.searchAddresses("", 0).blockingGet()
        // A departure one day ahead in Moscow time, with nanoseconds dropped so the local
        // date-time string ends at whole seconds.
        val time = LocalDateTime.now(ZoneId.of("Europe/Moscow")).plusDays(1).withNano(0).toString()

        hitchhike.createHitchhikeOrder(
            HitchhikeOrderRequest(origin.id, origin.name, destination.id, destination.name, time, BigDecimal(500), "Two bags", null)
        ).blockingGet()

        val ticket = hitchhike.getClientTickets().blockingGet().single()
        assertEquals(origin.name, ticket.departure)
        assertEquals(destination.name, ticket.destination)
    }

    @Test
    fun addressSearchPagesByOffset() {
        data.signIn()
        val hitchhike = HitchhikeRepository(data.repository)

        val first = hitchhike.searchAddresses("", 0).blockingGet()
        val second = hitchhike.searchAddresses("", 5).blockingGet()

        // Offset 5 must give the first page minus its first five items, so both calls see the same
        // ordering and the second ends where the first does.
        assertEquals(first.drop(5), second)
    }
}
