/*
 * Supplies the location on demand: sendCurrentLocation reads the last location from
 * LocationAddressRepository and passes it to the attached LocationView through Moxy's view state.
 */
package com.gartebex.ui.common.serviceNotSupported

import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import app.ui.listeners.LocationView
import app.repository.LocationAddressRepository

@InjectViewState
class ServiceNotSupportedPresenter(private val locationProvider: LocationAddressRepository) : BasePresenter<LocationView>() {
    fun sendCurrentLocation() {
        val location = locationProvider.getLastLocation()
        viewState.showLocation(location)
    }
}
