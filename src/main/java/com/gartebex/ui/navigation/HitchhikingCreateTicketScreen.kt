/*
 * Cicerone screen that creates HitchhikingCreateTicketFragment with TicketCreationData stored
 * under dataForCreateTickets; putParcelable requires that type to be Parcelable.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import model.TicketCreationData
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The parameter is non-null, so the fragment always receives a bundle containing this entry.
 */
class HitchhikingCreateTicketScreen(
    private val hitchhikeFilterFieldForCreateTicket: TicketCreationData
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = HitchhikingCreateTicketFragment()
        val bundle = Bundle()
        bundle.putParcelable("dataForCreateTickets", hitchhikeFilterFieldForCreateTicket)
        fragment.arguments = bundle
        return fragment
    }
}
