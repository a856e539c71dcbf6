/*
 * Adapts an error callback to MapPresenter.onError for the wrapped presenter.
 */
package com.gartebex.ui.common.map

import app.map2.MapViewContract

internal class MapErrorConsumer(private val presenter: MapPresenter<*>) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        MapPresenter.onError(presenter, e)
    }
}
