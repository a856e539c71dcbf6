/*
 * Checks the model mappers. addressToPlace builds a place title from a platform Address and falls
 * back to the given default title. Payment methods map to card brands and survive a round trip
 * through their stored form. Every test address has the same country, city and coordinates, so
 * only the street and house vary.
 */
package app.mapper

import android.app.Application
import android.location.Address
import app.dto.PaymentMethodDto
import app.order2.AddressComponent
import app.payment.CardMir
import app.payment.CardOther
import app.payment.CardVisa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelMappersTest {

    private fun address(street: String?, house: String?) = Address(Locale.ENGLISH).apply {
        countryName = "Russia"
        locality = "Moscow"
        thoroughfare = street
        subThoroughfare = house
        latitude = 55.75
        longitude = 37.61
    }

    @Test
    fun addressTitleJoinsCountryCityStreetAndHouse() {
        val place = addressToPlace(address("Tverskaya", "7"), "Point on the map")

        assertEquals("Russia, Moscow, Tverskaya, 7", place.name)
        // The house number ends both the title and the component list.
        assertEquals(AddressComponent.HOUSE_NUMBER, place.components!!.last().component)
        assertEquals(55.75, place.point!!.latitude, 0.0)
    }

    @Test
    fun addressWithoutUsableStreetTakesTheDefaultTitle() {
        // "Unnamed Road" counts the same as a null street: either way the default title is used,
        // even when a house number is present.
        assertEquals("Point on the map", addressToPlace(address("Unnamed Road", "7"), "Point on the map").name)
        assertEquals("Point on the map", addressToPlace(address(null, null), "Point on the map").name)
    }

    @Test
    fun cardBrandComesFromTheFirstDigitOfTheId() {
        // The brand follows the id's first digit: 4 gives CardVisa, 2 gives CardMir, and a null id
        // gives CardOther; the bitcoin type maps to a text payment method instead of a card.
        assertTrue(PaymentMethodDto("credit_card", "4276", "**** 4276", true).accountFromDto() is CardVisa)
        assertTrue(PaymentMethodDto("credit_card", "2200", "**** 2200", true).accountFromDto() is CardMir)
        assertTrue(PaymentMethodDto("credit_card", null, null, true).accountFromDto() is CardOther)
        assertTrue(PaymentMethodDto("bitcoin", null, null, true).accountFromDto() is Replenishment.TextPaymentMethod)
    }

    @Test
    fun storedPaymentMethodReadsBackAsTheSameMethod() {
        val card = PaymentMethodDto("credit_card", "2200", "**** 2200", false).accountFromDto()

        // Out through accountToDto and back through accountFromEntity: the brand, id, name and
        // disabled flag must survive, and toInstrument must give back the original DTO.
        val read = card.accountToDto().accountFromEntity()

        assertTrue(read is CardMir)
        assertEquals("2200", read.id)
        assertEquals("**** 2200", read.name)
        assertEquals(false, read.enabled)
        assertEquals(PaymentMethodDto("credit_card", "2200", "**** 2200", false), card.accountToDto().toInstrument())
    }
}
