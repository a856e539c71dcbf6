package app.tariffs

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.gartebex.ui.main.addressDetails.AddressDetailsEditFragment
import com.gartebex.ui.main.paymentMethods.replenishment.ReplenishmentFragment
import app.listeners.hideKeyboard
import app.timer.DefaultDialogBuilder
import app.order2.Tariff

/**
 * One listener serves several screens. Kind decides how target and argument are cast, and a
 * mismatch throws ClassCastException at click time.
 */
class ClickHandler(
    private val target: Any,
    private val argument: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val tariffAdapter = target as TariffAdapter
                val clickedTariff = argument as Tariff
                val index = tariffAdapter.tariffs.indexOf(clickedTariff)
                // A click on the already selected tariff is reported separately
                if (tariffAdapter.selectedPosition == index) {
                    tariffAdapter.clickListener?.onPositionChanged(index)
                    // Selection does not change here, so the listener is told it was not manual.
                    tariffAdapter.selectTariff(index, false)
                } else {
                    tariffAdapter.selectTariff(index, true)
                }
            }
            1 -> {
                val editView = target as View
                val fragment = argument as AddressDetailsEditFragment
                editView.hideKeyboard()
                fragment.presenter.onConfirmClicked()
            }
            2 -> {
                val fragment = target as ReplenishmentFragment
                val rootView = argument as View
                fragment.presenter.onReplenishClicked()
                rootView.hideKeyboard()
            }
            // Kind 4 (the dialog's yes button) and above.
            else -> DefaultDialogBuilder.onPositiveClick(target as DefaultDialogBuilder, argument as AlertDialog)
        }
    }
}
