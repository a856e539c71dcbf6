/*
 * Checks ModelMapper.ESTIMATION, which turns the server's estimation response into estimation
 * orders, a route and a distance, and checks how each order formats its cost by price type.
 * offer() builds one offer per tariff, with a token made from the tariff id, a 60-second TTL and
 * one check item equal to the amount.
 */
package app.repository

import app.dto.CheckItemDto
import app.dto.EstimationsNetworkModel
import app.dto.ModifierDto
import app.dto.OfferDto
import app.dto.PriceDetailDto
import app.dto.RouteDto
import app.order2.ModifierType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class ModelMapperTest {

    private fun offer(tariffId: Long, type: String, amount: Int, modifier: ModifierDto? = null) = OfferDto(
        PriceDetailDto(type, BigDecimal(amount), "RUB", modifier, null, listOf(CheckItemDto("Ride", BigDecimal(amount)))),
        "token-$tariffId", tariffId, 60, null
    )

    @Test
    fun estimateMapsOffersAndTurnsLonLatRoutePointsAround() {
        // Route points arrive as [longitude, latitude], so [37.61, 55.75] must map to latitude
        // 55.75 and longitude 37.61.
        val response = EstimationsNetworkModel(
            listOf(offer(1, "approximate", 150), offer(2, "total", 300, ModifierDto("multiply", BigDecimal("1.5")))),
            RouteDto(listOf(listOf(37.61, 55.75), listOf(37.62, 55.76))),
            1250.0
        )

        val estimations = ModelMapper.ESTIMATION.apply(response)

        assertEquals(listOf(1L, 2L), estimations.estimationOrder.map { it.tariffId })
        assertEquals("token-2", estimations.estimationOrder[1].estimationToken)
        assertEquals(60, estimations.estimationOrder[1].tokenTTLSeconds)
        assertEquals(ModifierType.MULTIPLY, estimations.estimationOrder[1].cost.demandModifier!!.type)
        // A multiply modifier of 1.5 maps to MULTIPLY and counts as active.
        assertTrue(estimations.estimationOrder[1].cost.demandModifier!!.isActive)
        assertEquals(55.75, estimations.route!![0].latitude, 0.0)
        assertEquals(37.61, estimations.route!![0].longitude, 0.0)
        assertEquals(1250.0, estimations.distance!!, 0.0)
    }

    @Test
    fun estimatedCostIsWrittenByItsType() {
        // Route and distance may be null here; only the offers matter.
        val orders = ModelMapper.ESTIMATION.apply(EstimationsNetworkModel(
            listOf(offer(1, "approximate", 150), offer(2, "total", 300), offer(3, "minimum", 99)), null, null
        )).estimationOrder

        // approximate gives "~ 150 ₽" and total gives "300 ₽", while minimum fills the "from %s"
        // template with "99₽", with no space before the symbol.
        assertEquals("~ 150 ₽", orders[0].formatCost("₽", "from %s"))
        assertEquals("300 ₽", orders[1].formatCost("₽", "from %s"))
        assertEquals("from 99₽", orders[2].formatCost("₽", "from %s"))
    }
}
