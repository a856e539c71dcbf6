/*
 * Forwards each order address, null included, to MapPresenter.onOrderAddress for the wrapped
 * presenter.
 */
package com.gartebex.ui.common.map

import app.map2.MapViewContract
import app.order2.OrderAddress

internal class MapStateConsumer(private val presenter: MapPresenter<*>) : Function1<OrderAddress?, Unit> {
    override fun invoke(address: OrderAddress?) {
        MapPresenter.onOrderAddress(presenter, address)
    }
}
