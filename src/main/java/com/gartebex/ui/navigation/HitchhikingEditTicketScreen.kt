/*
 * Builds the navigation screen that opens HitchhikingEditTicketFragment and always hands it the
 * given ticket as a parcelable argument.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketFragment
import app.order2.Ticket
import ru.terrakok.cicerone.android.support.SupportAppScreen

class HitchhikingEditTicketScreen(private val ticketModel: Ticket) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = HitchhikingEditTicketFragment()
        val bundle = Bundle()
        // The fragment can only find the ticket under this exact key, so a rename has to be made
        // on both sides.
        bundle.putParcelable("dataForEditTickets", ticketModel)
        fragment.arguments = bundle
        return fragment
    }
}
