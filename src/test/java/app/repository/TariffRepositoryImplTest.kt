/*
 * Checks TariffRepositoryImpl against the database and the test server. A saved address with its
 * entrance fields reads back from getItems and getShopOrders, and purchaseItem removes it. Pickup
 * points are searched within the visible map bounds.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.OrderAddress
import app.order2.Point2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TariffRepositoryImplTest {
    @get:Rule
    val data = DataLayer()

    private val myAddresses get() = TariffRepositoryImpl(data.repository)

    @Test
    fun myAddressesAreKeptInTheDatabase() {
        val place = OrderAddress("Tverskaya Street, 13", null, null, Point2(55.7616, 37.6094))
        myAddresses.addItem(MyAddress(0, "Home", Address3(place, field = Address3.AddressField("2", "15", "Code 15"))))
            .blockingAwait()

        val saved = myAddresses.getItems().blockingGet().single()
        assertEquals("Home", saved.name)
        assertEquals("Tverskaya Street, 13", saved.address.address.name)
        // The entrance fields must read back equal to what was stored, all three of them.
        assertEquals(Address3.AddressField("2", "15", "Code 15"), saved.address.field)
        assertEquals(saved.address.field, myAddresses.getShopOrders().blockingGet().single().field)

        // purchaseItem with the saved id deletes that address, leaving the list empty.
        myAddresses.purchaseItem(saved.id).blockingAwait()
        assertTrue(myAddresses.getItems().blockingGet().isEmpty())
    }

    @Test
    fun pickupPointsAreSearchedInTheVisibleMap() {
        // As the map fragments build it: north, east, south, west.
        val points = myAddresses.searchItems(MapBounds(55.80, 37.70, 55.70, 37.50)).blockingGet()

        assertTrue(points.isNotEmpty())
        // Only latitude is checked, against the south and north bounds of 55.70 and 55.80.
        assertTrue(points.all { it.address.address.point!!.latitude in 55.70..55.80 })
    }
}
