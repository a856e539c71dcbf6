/*
 * Routes a click to one of fourteen branches chosen by the integer clickKind fixed at
 * construction, so one listener class serves many screens and dialogs. The object passed as
 * instance is cast to the type its kind expects. Most kinds then call onViewClicked on that
 * object's presenter, a few pass it to a static function on its own class, and one toggles a
 * switch directly. The clicked View itself is never used.
 */
package ui.messages

import android.view.View
import app.tickets.TicketFilterAdapter
import app.ui.hitchhike.TagsDialogFragment
import app.ui.hitchhike.TimePickerDialogFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.agreement.AgreementFragment
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.BonusHistoryFragment
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import com.gartebex.ui.main.login.LoginFragment
import com.gartebex.ui.main.orderOptions.RangeOptionsFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionFragment
import com.gartebex.ui.main.rating.RatingFragment
import com.suke.widget.SwitchButton

/**
 * Pairing clickKind with the right instance type is the caller's duty: a mismatch such as kind 4
 * with a LoginFragment compiles fine but throws ClassCastException on the first click.
 */
class ClickHandler(val instance: Any, val clickKind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any clickKind outside 0 to 12, negative values included, falls to the final branch and
        // is treated as a RatingFragment.
        when (clickKind) {
            // Kinds 0, 7 and 8 hand the instance to a static function of its own class instead of
            // calling a member on it.
            0 -> MessagesFragment.clearCache(instance as MessagesFragment)
            1 -> (instance as AgreementFragment).presenter.onViewClicked()
            2 -> (instance as BonusesRegistrationFragment).presenter.onViewClicked()
            3 -> (instance as BonusHistoryFragment).presenter.onViewClicked()
            4 -> (instance as GeocodingFragment).presenter.onViewClicked()
            5 -> (instance as HitchhikingCreateTicketFragment).presenter.onViewClicked()
            // Flips the passenger switch inside the dialog's own layout; requireView throws
            // IllegalStateException if the dialog has no view when the click arrives.
            6 -> instance.let { tagsFragment ->
                (tagsFragment as TagsDialogFragment).requireView()
                        .findViewById<SwitchButton>(R.id.fragmentHitchhikeTagsPassengerSwitchButton).let {
                            it.isChecked = !it.isChecked
                        }
            }
            7 -> TimePickerDialogFragment.clearCache(instance as TimePickerDialogFragment)
            8 -> TicketFilterAdapter.handleClick(instance as TicketFilterAdapter)
            9 -> (instance as LoginFragment).presenter.onViewClicked()
            10 -> (instance as RangeOptionsFragment).presenter.onViewClicked()
            // Unlike the other presenter branches, this one goes through createPresenter() instead
            // of reading a presenter property.
            11 -> (instance as OrderProcessingFragment).createPresenter().onViewClicked()
            12 -> (instance as ReplenishmentSelectionFragment).presenter.onViewClicked()
            else -> (instance as RatingFragment).presenter.onViewClicked()
        }
    }
}
