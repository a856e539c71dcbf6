/*
 * Cicerone screen that builds a new DestinationAddressesFragment, without arguments, whenever the
 * navigator asks for it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderCreation.destinationAddresses.DestinationAddressesFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The list of the order's destinations (edit, reorder, remove). */
class DestinationAddressesScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = DestinationAddressesFragment()
}
