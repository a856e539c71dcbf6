/*
 * One method, so an implementer only has to handle the reported index.
 */
package app.tariffs

/** Tells the position of a tariff in the strip (a tap on the tariff already selected). */
interface TariffIndexListener {
    fun onPositionChanged(position: Int)
}
