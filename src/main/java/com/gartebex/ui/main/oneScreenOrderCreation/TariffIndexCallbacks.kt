/*
 * Forwards each tariff position change from the listener to the fragment's presenter, which shows
 * the payments list for that position.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import app.tariffs.TariffIndexListener

/**
 * Реализация TariffIndexListener для OneScreenOrderCreationFragment.
 */
class TariffIndexCallbacks internal constructor(private val fragment: OneScreenOrderCreationFragment) : TariffIndexListener {

    override fun onPositionChanged(position: Int) {
        fragment.pres().showPaymentsList(position)
    }
}
