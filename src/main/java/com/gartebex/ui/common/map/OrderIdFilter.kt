package com.gartebex.ui.common.map

import app.order2.PickupPointMarker
import app.order2.Trip

internal class OrderIdFilter(private val trip: Trip) : Function1<PickupPointMarker, Boolean> {
    /**
     * Keeps markers whose id is this trip's pickup id.
     */
    override fun invoke(it: PickupPointMarker) = it.id == trip.address.id
}
