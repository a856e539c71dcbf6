/*
 * Keeps only trips whose address id equals the given pickup marker's id.
 */
package com.gartebex.ui.common.map

import app.order2.PickupPointMarker
import app.order2.Trip

internal class MarkerIdFilter(private val marker: PickupPointMarker) : Function1<Trip, Boolean> {
    override fun invoke(trip: Trip) = trip.address.id == marker.id
}
