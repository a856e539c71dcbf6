/*
 * Cicerone screen that builds AddressDetailsEditFragment in one of three ways, chosen by which
 * constructor argument is set.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.order2.Address3
import com.gartebex.ui.main.addressDetails.AddressDetailsEditFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AddressDetailsEditScreen(
        private val createdOrderId: Long? = null, private val clientAddressForEdit: Address3? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        // The order id wins, so if both values are given the address is ignored. An address alone
        // goes into a Bundle under clientAddress. With neither set, newInstance receives null.
        return if (createdOrderId != null) {
            AddressDetailsEditFragment.newInstance(createdOrderId)
        } else if(clientAddressForEdit != null) {
            val fragment = AddressDetailsEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("clientAddress", clientAddressForEdit)
            fragment.arguments = bundle
            fragment
        } else {
            AddressDetailsEditFragment.newInstance(null)
        }
    }
}
