// Backend replacement: the data the server ships (the city's places, pickup points, drivers, tariffs, towns, countries).
package stubs.server

import app.dto.AddressComponentDto
import app.dto.AddressData
import app.dto.CountryDto
import app.dto.GeoPoint
import java.math.BigDecimal
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A place of the city: street and house, or a named place (alias) at a street address. */
class Place(val street: String, val house: String, val lat: Double, val lon: Double, val alias: String? = null) {
    val point get() = GeoPoint(lat, lon)
    val name get() = listOfNotNull(alias, "$street, $house").joinToString(", ")

    /** Components as AddressComponentDto types: 0 country, 1 region, 4 locality, 7 street, 8 house, 9 alias. */
    fun toAddress() = AddressData(
        name,
        listOfNotNull(
            AddressComponentDto("Russia", 0), AddressComponentDto(Places.CITY, 1), AddressComponentDto(Places.CITY, 4),
            AddressComponentDto(street, 7), AddressComponentDto(house, 8), alias?.let { AddressComponentDto(it, 9) }
        ),
        null, point
    )
}

class PickupSpot(val id: Long, val place: Place, val discount: Double, val color: String, val comment: String)

/** A driver of the fleet, with the tariffs they drive and where they wait when free. */
class FleetDriver(
    val id: Long, val name: String, val callSign: String, val phone: String,
    val brand: String, val model: String, val plate: String, val color: String,
    val tariffs: Set<Long>, var position: GeoPoint
) {
    var busyWith: Long? = null
    var freeAt = 0L
}

class TariffOption(val id: Long, val title: String, val subtitle: String, val price: BigDecimal, val isDefault: Boolean = false)

/** A tariff: the fare is max(minimum, boarding + perKm × km), plus the chosen options. */
class Tariff(
    val id: Long, val name: String, val subtitle: String, val note: String, val carType: String,
    val boarding: BigDecimal, val perKm: BigDecimal, val minimum: BigDecimal, val options: List<TariffOption>
) {
    fun fare(meters: Double): BigDecimal =
        boarding.add(perKm.multiply(BigDecimal(meters / 1000))).max(minimum).setScale(0, java.math.RoundingMode.HALF_UP)
}

class Town(val id: Long, val name: String, val parentName: String, val lat: Double, val lon: Double)

object Places {
    const val CITY = "Moscow"
    const val CURRENCY = "RUB"
    const val CURRENCY_SIGN = "₽"
    val CENTRE = GeoPoint(55.7558, 37.6173)
    /** The service works within this distance of the centre (m). */
    const val ZONE_RADIUS = 40_000.0

    val places = listOf(
        Place("Red Square", "1", 55.7539, 37.6208),
        Place("Tverskaya Street", "13", 55.7616, 37.6094),
        Place("Teatralnaya Square", "1", 55.7601, 37.6186, "Bolshoi Theatre"),
        Place("Arbat Street", "35", 55.7480, 37.5868),
        Place("Novy Arbat Avenue", "21", 55.7523, 37.5866),
        Place("Krymsky Val", "9", 55.7298, 37.6010, "Gorky Park"),
        Place("Komsomolskaya Square", "3", 55.7766, 37.6553, "Leningradsky Rail Terminal"),
        Place("Zemlyanoy Val", "29", 55.7579, 37.6611, "Kursky Rail Terminal"),
        Place("Luzhnetskaya Embankment", "24", 55.7158, 37.5537, "Luzhniki Stadium"),
        Place("Leninskiye Gory", "1", 55.7033, 37.5302, "Moscow State University"),
        Place("Prospekt Mira", "119", 55.8263, 37.6377, "VDNKh"),
        Place("Pokrovka Street", "17", 55.7590, 37.6470),
        Place("Tsvetnoy Boulevard", "13", 55.7700, 37.6210, "Moscow Circus"),
        Place("Sheremetyevo Airport", "Terminal B", 55.9726, 37.4146)
    )

    val pickups = listOf(
        PickupSpot(101, places[6], 50.0, "#2E7D32", "Exit 2, taxi rank"),
        PickupSpot(102, places[7], 30.0, "#2E7D32", "Main entrance"),
        PickupSpot(103, places[8], 40.0, "#1565C0", "North gate"),
        PickupSpot(104, places[13], 100.0, "#C62828", "Parking P1, level 0")
    )

    fun fleet() = listOf(
        FleetDriver(11, "Ivan Petrov", "A-11", "+79160000011", "Kia", "Rio", "A101AA77", "white", setOf(1), GeoPoint(55.7580, 37.6150)),
        FleetDriver(12, "Sergey Smirnov", "A-12", "+79160000012", "Hyundai", "Solaris", "B202BB77", "silver", setOf(1), GeoPoint(55.7520, 37.6300)),
        FleetDriver(13, "Alexey Kuznetsov", "A-13", "+79160000013", "Skoda", "Octavia", "C303CC77", "grey", setOf(1, 2), GeoPoint(55.7650, 37.6050)),
        FleetDriver(14, "Dmitry Popov", "B-14", "+79160000014", "Toyota", "Camry", "E404EE77", "black", setOf(2, 3), GeoPoint(55.7450, 37.6100)),
        FleetDriver(15, "Olga Vasilieva", "A-15", "+79160000015", "Volkswagen", "Polo", "K505KK77", "blue", setOf(1), GeoPoint(55.7700, 37.6400)),
        FleetDriver(16, "Mikhail Sokolov", "C-16", "+79160000016", "Mercedes-Benz", "E-Class", "M606MM77", "black", setOf(3), GeoPoint(55.7400, 37.5900)),
        FleetDriver(17, "Nikolay Morozov", "D-17", "+79160000017", "Volkswagen", "Caravelle", "H707HH77", "white", setOf(4), GeoPoint(55.7800, 37.6000)),
        FleetDriver(18, "Anna Novikova", "B-18", "+79160000018", "Kia", "Optima", "P808PP77", "red", setOf(2), GeoPoint(55.7300, 37.6300))
    )

    private fun rub(v: Int) = BigDecimal(v)
    private val childSeat = TariffOption(1, "Child seat", "For a child of 9-36 kg", rub(100))
    private val pet = TariffOption(2, "Pet", "In a carrier", rub(80))
    private val conditioner = TariffOption(3, "Air conditioning", "Always on in summer", rub(0), isDefault = true)
    private val english = TariffOption(4, "English-speaking driver", "", rub(150))
    private val luggage = TariffOption(5, "Large luggage", "Up to 3 suitcases", rub(50))

    val tariffs = listOf(
        Tariff(1, "Economy", "Up to 4 passengers", "Everyday rides", "carType_1", rub(99), rub(12), rub(149), listOf(childSeat, pet, luggage)),
        Tariff(2, "Comfort", "Up to 4 passengers", "Newer cars, more legroom", "carType_2", rub(149), rub(17), rub(199), listOf(childSeat, pet, conditioner, luggage)),
        Tariff(3, "Business", "Up to 3 passengers", "Premium cars", "carType_3", rub(299), rub(30), rub(399), listOf(conditioner, english)),
        Tariff(4, "Minivan", "Up to 7 passengers", "For groups and luggage", "carType_4", rub(249), rub(22), rub(299), listOf(childSeat, pet, luggage))
    )

    val towns = listOf(
        Town(1, "Moscow", "Moscow", 55.7558, 37.6173), Town(2, "Tver", "Tver Oblast", 56.8587, 35.9176),
        Town(3, "Vladimir", "Vladimir Oblast", 56.1290, 40.4066), Town(4, "Tula", "Tula Oblast", 54.1930, 37.6173),
        Town(5, "Ryazan", "Ryazan Oblast", 54.6292, 39.7364), Town(6, "Kaluga", "Kaluga Oblast", 54.5138, 36.2612),
        Town(7, "Yaroslavl", "Yaroslavl Oblast", 57.6261, 39.8845), Town(8, "Sergiyev Posad", "Moscow Oblast", 56.3153, 38.1359),
        Town(9, "Kolomna", "Moscow Oblast", 55.0794, 38.7783), Town(10, "Zelenograd", "Moscow", 55.9825, 37.1814)
    )

    /** The hint is the phone mask: X for a digit after the dial code. */
    val countries = listOf(
        CountryDto("Russia", "RU", "7", "XXX XXX-XX-XX"), CountryDto("Kazakhstan", "KZ", "7", "XXX XXX-XX-XX"),
        CountryDto("Belarus", "BY", "375", "XX XXX-XX-XX"), CountryDto("Armenia", "AM", "374", "XX XXX-XXX"),
        CountryDto("Kyrgyzstan", "KG", "996", "XXX XXX-XXX"), CountryDto("Uzbekistan", "UZ", "998", "XX XXX-XX-XX")
    )

    fun inZone(p: GeoPoint) = distance(p, CENTRE) <= ZONE_RADIUS

    /** Great-circle distance in metres. */
    fun distance(a: GeoPoint, b: GeoPoint): Double {
        val r = 6_371_000.0
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLon = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLon / 2).pow(2)
        return 2 * r * asin(sqrt(h))
    }

    /** Length of a route through the points (m). */
    fun length(points: List<GeoPoint>) = points.zipWithNext { a, b -> distance(a, b) }.sum()

    /** The point a fraction of the way along the route. */
    fun along(points: List<GeoPoint>, fraction: Double): GeoPoint {
        if (points.size < 2) return points.first()
        var left = length(points) * fraction.coerceIn(0.0, 1.0)
        for ((a, b) in points.zipWithNext()) {
            val d = distance(a, b)
            if (left <= d && d > 0) {
                val f = left / d
                return GeoPoint(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f)
            }
            left -= d
        }
        return points.last()
    }
}
