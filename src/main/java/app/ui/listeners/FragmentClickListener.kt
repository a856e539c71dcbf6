/*
 * Shared click listener that casts its owner fragment to the type given by kind and triggers that
 * screen's action. Kinds 2, 3 and 4 call the presenter's onButtonClick, and so does the default
 * branch. Kind 0 sends the current location, kinds 1 and 6 go back, and kind 5 opens the main
 * activity's drawer.
 */
package app.ui.listeners

import android.view.View
import app.ui.BaseFragment
import com.gartebex.ui.common.serviceNotSupported.BaseServiceNotSupportedOverlayFragment
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationFragment
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketFragment
import com.gartebex.ui.main.orderProcessing.destinationAddresses.ProcessingDestinationAddressFragment
import com.gartebex.ui.main.ordersList.OrdersListFragment
import com.gartebex.ui.main.profileScreen.editProfileName.EditProfileNameFragment
import com.gartebex.ui.main.promoCode.PromoCodeFragment

// kind selects which fragment's click action runs
class FragmentClickListener(
    val owner: BaseFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // A kind paired with the wrong owner type fails with ClassCastException at click time,
            // not when the listener is built.
            0 -> {
                (owner as BaseServiceNotSupportedOverlayFragment).apply {
                    presenter.sendCurrentLocation()
                }
            }
            1 -> {
                (owner as ConfirmRegistrationFragment).apply {
                    // This goes back through the activity's back handling, not through a
                    // presenter.
                    requireActivity().onBackPressed()
                }
            }
            2 -> {
                (owner as HitchhikingCreateTicketFragment).apply {
                    presenter.onButtonClick()
                }
            }
            3 -> {
                (owner as HitchhikingEditTicketFragment).apply {
                    presenter.onButtonClick()
                }
            }
            4 -> {
                (owner as ProcessingDestinationAddressFragment).apply {
                    presenter.onButtonClick()
                }
            }
            5 -> {
                (owner as OrdersListFragment).apply {
                    (activity as MainActivity?)?.openDrawer()
                }
            }
            6 -> {
                (owner as EditProfileNameFragment).apply {
                    presenter.goBack()
                }
            }
            else -> {
                (owner as PromoCodeFragment).apply {
                    presenter.onButtonClick()
                }
            }
        }
    }

}
