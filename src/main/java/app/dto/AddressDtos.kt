package app.dto

// Wire objects of the address calls (Gson: JSON keys are the property names).

/** A point: many calls. */
data class GeoPoint(val latitude: Double, val longitude: Double)

/** One named part of an address; type 0 country, 1..6 admin levels, 7 street, 8 house, else alias. */
data class AddressComponentDto(val name: String, val type: Int)

/** The kind of an address point (inside AddressData). */
data class AddressTypeDto(val pointType: Int, val aliasType: Int)

/** An address: GET 1.0/address/geocoding, GET 2.0/address/nearest, and inside entries. */
data class AddressData(
    val name: String,
    val components: List<AddressComponentDto>?,
    val type: AddressTypeDto?,
    val location: GeoPoint?
)

/** A route point of an order: items of POST 5.0/orders, PUT 1.0/orders/{id}/route, order entries. */
data class EntryDto(
    val address: AddressData,
    val entrance: String? = null,
    val apartment: String? = null,
    val comment: String? = null,
    val id: Long? = null
)

/** A past address of the client: GET 3.0/address/client. */
data class ClientAddressDto(val address: AddressData)

/** A pickup point with its discount: GET 2.0/address/pickup-points. */
data class PickupPoint(val point: EntryDto, val discount: PickupDiscountDto?, val comment: String?)

/** The discount for starting at a pickup point (inside PickupPoint). */
data class PickupDiscountDto(val amount: Double, val color: String?)

/** The route line of an order as a GeoJSON LineString ([lon, lat] pairs): GET 1.0/orders/{id}/path. */
data class LinesInfo(val geometry: LineGeometry? = null)

/** The GeoJSON geometry of LinesInfo. */
data class LineGeometry(val type: String?, val coordinates: List<List<Double>>?)

/** Whether the first screen was shown to this client: GET 1.0/first-screen-shown. */
data class FirstScreenInfo(val value: Boolean)

/** The body of every error answer (non-2xx). */
data class ErrorDto(val code: Int, val message: String)
