/*
 * Routes a single View.OnClickListener to one of several fragments' click actions, chosen by an
 * integer type fixed at construction. onClick casts the stored fragment to the class that the type
 * expects and then calls that fragment's handler or its presenter's handler. The caller must
 * therefore pair each type with the matching fragment class.
 */
package ui.click

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.BaseFragment
import com.freshchat.consumer.sdk.Freshchat
import com.gartebex.ui.main.chat.ChatFragment
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketFragment
import com.gartebex.ui.main.orderCompletion.OrderCompletionFragment
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionFragment
import com.gartebex.ui.main.profileScreen.editProfileEmail.EditProfileEmailFragment
import com.gartebex.ui.main.settings.SettingsFragment
import com.gartebex.ui.main.slidingMenu.SlidingMenuFragment
import com.gartebex.ui.main.timePicker.TimePickerFragment

// Shared click listener; the type selects which fragment's action runs
class FragmentClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment of the wrong class makes the cast throw ClassCastException. Any type outside
        // 0 to 8, including a negative one, falls into the TimePickerFragment branch.
        when (type) {
            0 -> {
                (fragment as ChatFragment).onClickAction()
            }
            1 -> {
                (fragment as HitchhikingCreateTicketFragment).getPresenter().onCreateClick()
            }
            2 -> {
                (fragment as HitchhikingEditTicketFragment).getPresenter().onSaveClick()
            }
            3 -> {
                (fragment as OrderCompletionFragment).getPresenter().onCompleteClick()
            }
            4 -> {
                (fragment as PaymentSelectionFragment).getPresenter().onConfirmClick()
            }
            5 -> {
                (fragment as EditProfileEmailFragment).getPresenter().onSaveEmailClick()
            }
            6 -> {
                // Type 6 accepts any BaseFragment subclass and passes it to the static clearCache
                // helper.
                BaseFragment.clearCache(fragment as BaseFragment)
            }
            7 -> {
                (fragment as SettingsFragment).getPresenter().onSettingsClick()
            }
            8 -> {
                // Passes the application context rather than the fragment itself; requireContext
                // throws if the fragment is not attached.
                Freshchat.showConversations((fragment as SlidingMenuFragment).requireContext().applicationContext)
            }
            else -> {
                (fragment as TimePickerFragment).getTimePickerPresenter().onConfirmClick()
            }
        }
    }
}
