/*
 * Relays adapter click positions to whatever index listener the recycler holds at call time.
 */
package com.gartebex.ui.customView.tariffsRecycler

import app.tariffs.TariffIndexListener

internal class ForwardingPositionListener(private val recycler: TariffRecycler) : TariffIndexListener {
    override fun onPositionChanged(position: Int) {
        recycler.positionListener?.onPositionChanged(position)
    }
}
