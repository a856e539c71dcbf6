/*
 * Reacts to a tariff index change by asking the fragment's presenter to show the tariff list at
 * that position.
 */
package com.gartebex.ui.main.orderCreation

import app.tariffs.TariffIndexListener

internal class OrderCreationTariffPositionCallback(private val fragment: OrderCreationMapFragment) :
    TariffIndexListener {
    override fun onPositionChanged(position: Int) {
        fragment.createPresenter().showTariffList(position)
    }
}
