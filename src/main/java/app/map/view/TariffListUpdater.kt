/*
 * Runnable holding a tariff list and a position, and handing both unchanged to
 * TariffDescriptionView.showTariffs each time it runs.
 */
package app.map.view

import app.order2.Tariff
import com.gartebex.ui.customView.tariffDescription.TariffDescriptionView

class TariffListUpdater(
    val view: TariffDescriptionView,
    val tariffs: List<Tariff>,
    val position: Int
) : Runnable {
    override fun run() {
        view.showTariffs(tariffs, position)
    }
}
