/*
 * Routes a click to one of sixteen screen actions, chosen by an integer type fixed at
 * construction. The untyped delegate is cast to the screen class that this type expects. Most
 * cases call a method on the screen's presenter, some pass the screen to a static helper, and one
 * toggles a switch in the screen's view. If type and delegate do not match, the listener is still
 * built, but the click throws ClassCastException.
 */
package app.ui.listeners2

import android.view.View
import app.ui.hitchhike.FilterViewCallback
import app.ui.hitchhike.HistoryTicketDialog
import app.ui.hitchhike.HitchhikeActiveFragment
import app.ui.hitchhike.TagsDialogFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.aboutApp.AboutAppFragment
import com.gartebex.ui.main.bonuses.typeBasic.BonusesTypeBasicFragment
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketFragment
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterFragment
import com.gartebex.ui.main.orderCreation.OrderCreationMapFragment
import com.gartebex.ui.main.orderCreation.destinationAddresses.DestinationAddressesFragment
import com.gartebex.ui.main.orderOptions.editOrderComment.EditOrderCommentFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.testMap.TestMapFragment
import com.gartebex.ui.scanQrCode.ScanQrCodeActivity
import com.suke.widget.SwitchButton

// One click listener shared by several screens; type selects the screen and action.
class ScreenClickListener(
    private val delegate: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Types 0 to 14 have their own cases; any other value, such as 15 or -1, falls to else and
        // is cast to ScanQrCodeActivity.
        when (type) {
            0 -> (delegate as AboutAppFragment).presenter.navigateBack()
            1 -> (delegate as BonusesTypeBasicFragment).presenter.onBackClicked()
            2 -> (delegate as DepartureMapFragment).presenter.openOrderCreation()
            3 -> (delegate as HitchhikingCreateTicketFragment).presenter.onCreateTicketClicked()
            // These cases pass the screen to a static helper instead of going through a presenter.
            4 -> HitchhikeActiveFragment.invokeDeleteAction(delegate as HitchhikeActiveFragment)
            5 -> HistoryTicketDialog.clearCache(delegate as HistoryTicketDialog)
            6 -> FilterViewCallback.clearCache(delegate as FilterViewCallback)
            7 -> {
                val f = delegate as TagsDialogFragment
                // Reads the checked state and writes its negation, so each click flips the package
                // switch; requireView throws if the fragment has no view at that moment.
                f.requireView().findViewById<SwitchButton>(R.id.fragmentHitchhikeTagsPackageSwitchButton).isChecked = !f.requireView()
                    .findViewById<SwitchButton>(R.id.fragmentHitchhikeTagsPackageSwitchButton).isChecked
            }
            8 -> (delegate as HitchhikingEditTicketFragment).presenter.onSaveTicketClicked()
            9 -> (delegate as HitchhikingFilterFragment).presenter.onApplyFilterClicked()
            // Here and in case 13, the presenter comes from createPresenter rather than the
            // presenter property the other cases read.
            10 -> (delegate as OrderCreationMapFragment).createPresenter().openNextScreen()
            11 -> (delegate as DestinationAddressesFragment).presenter.addNewAddress()
            12 -> (delegate as EditOrderCommentFragment).presenter.onSaveCommentClicked()
            13 -> (delegate as OrderProcessingFragment).createPresenter().clearRoute()
            14 -> TestMapFragment.moveToCenter(delegate as TestMapFragment)
            else -> ScanQrCodeActivity.onCloseClicked(delegate as ScanQrCodeActivity)
        }
    }
}
