package com.gartebex.ui.common.map

import app.order2.PickupPointMarker
import app.order2.Trip

internal class OrderIdFilter(private val trip: Trip) : Function1<PickupPointMarker, Boolean> {
    /**
     * Keeps markers whose color equals this trip's order id.
     */
    override fun invoke(it: PickupPointMarker) = it.color == trip.order().id
}
