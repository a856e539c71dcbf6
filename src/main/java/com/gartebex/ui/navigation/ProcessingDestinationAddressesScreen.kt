/*
 * Builds the destination addresses screen for a given order, so both the order id and its address
 * list are always passed on.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderProcessing.destinationAddresses.ProcessingDestinationAddressFragment
import app.order2.Address3
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ProcessingDestinationAddressesScreen(
    private val orderId: Long,
    private val addresses: List<Address3>
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = ProcessingDestinationAddressFragment()
        val bundle = Bundle()
        // The list is copied into an array for putParcelableArray, so an empty list gives an empty
        // array rather than a missing key.
        bundle.putParcelableArray("addresses", addresses.toTypedArray())
        bundle.putLong("orderId", orderId)
        fragment.arguments = bundle
        return fragment
    }
}
