/*
 * Builds the address details screen, passing an existing MyAddress to MyAddressDetailsFragment
 * when one is given.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.myAddresses.details.MyAddressDetailsFragment
import app.order2.MyAddress
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MyAddressDetailsScreen(private val myAddress: MyAddress? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = MyAddressDetailsFragment()
        // With the default null address the fragment gets no arguments at all, so code reading
        // them has to cope with null arguments.
        if (myAddress != null) {
            val bundle = Bundle()
            bundle.putParcelable("myAddress", myAddress)
            fragment.arguments = bundle
        }
        return fragment
    }
}
