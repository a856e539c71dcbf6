/*
 * Receives a selection by tariff id; TariffAdapter passes manually as false when the already
 * selected row is tapped again.
 */
package app.tariffs

interface TariffSelectionListener {
    fun onTariffSelected(selectId: Long, manually: Boolean)
}
