/*
 * Resolves the pickup address and the device location from a DataRepository. resolveAddress maps
 * the server's nearby places to the nearest one. If that fails, a network error becomes a
 * ConnectException and API code -41308 is passed on as an error. Any other error falls back to the
 * providers named in the tariff settings, and then to an address built from the current location.
 * Every location lookup here goes through getCurrentLocation. The remaining methods hand their
 * calls straight to dataSource.
 */
package app.repository

import android.location.Location
import app.data.DataRepository
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.mapper.placeFromDto
import app.order2.OrderAddress
import app.dto.AddressData
import app.dto.GeoPoint
import app.dto.TariffsResponse
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import location.state.LocationState
import java.net.ConnectException

class LocationAddressRepository(
    private val dataSource: DataRepository
) {
    /**
     * Read once at construction, so getAddressFlow returns this same Flowable on every call.
     */
    private val addressFlow = dataSource.getLocationEvents()

    fun resolveAddress(fallbackAddress: String): Single<OrderAddress> {
        return dataSource.fetchPlaces()
            .map(ResponseMapper.nearestMapper)
            .onErrorResumeNext { throwable ->
                when {
                    // Throwing inside the onErrorResumeNext lambda makes the ConnectException the
                    // Single's error, and the original throwable is not attached to it.
                    throwable.isNetworkError() -> throw ConnectException()
                    // This code ends the Single with the API exception instead of falling back to
                    // an address. The second toApiException call is dereferenced with !!, so it
                    // relies on that call returning non-null again.
                    throwable.toApiException()?.code == -41308 ->
                        Single.error<OrderAddress>(throwable.toApiException()!!)
                    else -> {
                        val providers =
                            dataSource.getTariffsRef().get().settings?.providers
                        // Try the configured providers in order until one yields a named address
                        val address = providers?.asSequence()?.map { provider ->
                            when (provider) {
                                "google" -> {
                                    // The sequence is lazy, so this synchronous lookup runs only
                                    // when earlier providers gave an empty name. For example, with
                                    // ["google", "x"], an unnamed first offer makes "x" yield the
                                    // fallback address.
                                    val offers = dataSource.fetchAddressesForLocation(getCurrentLocation())
                                    if (offers.isNotEmpty()) offers.first() else createDefaultAddress(
                                        fallbackAddress
                                    )
                                }
                                else -> createDefaultAddress(fallbackAddress)
                            }
                        }?.firstOrNull { it.name.isNotEmpty() }
                        // Covers a null provider list, an empty provider list, and the case where
                        // every candidate has an empty name.
                        Single.just(address ?: createDefaultAddress(fallbackAddress))
                    }
                }
            }
    }

    /**
     * Builds an address with no components, labelled with the given name and placed at the current
     * location.
     */
    private fun createDefaultAddress(displayName: String): OrderAddress {
        val location = getCurrentLocation()
        return AddressData(
            displayName,
            emptyList(),
            null,
            GeoPoint(location.latitude, location.longitude)
        ).placeFromDto()
    }

    fun getNearbyAddresses(): List<OrderAddress> =
        dataSource.fetchAddressesForLocation(getCurrentLocation())

    fun getAddressFlow(): Flowable<LocationState> = addressFlow

    /**
     * The value held in the location ref wins; the last known location is used only when the ref
     * is empty, and the default one before any fix.
     */
    fun getCurrentLocation(): Location = dataSource.getLocationRef().get()
        ?: dataSource.getLastLocation() ?: dataSource.getDefaultLocation()

    /**
     * Unlike getCurrentLocation, this ignores the location ref.
     */
    fun getLastLocation(): Location = dataSource.getLastLocation()
        ?: dataSource.getDefaultLocation()

    /**
     * Passing null empties the ref, so getCurrentLocation falls back to the last known or default
     * location.
     */
    fun setCurrentLocation(location: Location?) = dataSource.getLocationRef().set(location)

    /**
     * Only starts tracking in the data source; the location ref is left as it is.
     */
    fun clearLocation() = dataSource.startTracking()

    fun clearAddressCache() = dataSource.stopTracking()
}
