/*
 * Builds the replenishment screen and passes an optional replenishment method to
 * ReplenishmentFragment as a parcelable.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.paymentMethods.replenishment.ReplenishmentFragment
import app.mapper.Replenishment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ReplenishmentScreen(private val replenishmentMethod: Replenishment.ReplenishmentMethod? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = ReplenishmentFragment()
        // When the method is null, nothing is attached and the fragment's arguments stay null, so
        // the fragment starts without a preselected method.
        if (replenishmentMethod != null) {
            val bundle = Bundle()
            bundle.putParcelable("replenishmentMethod", replenishmentMethod)
            fragment.arguments = bundle
        }
        return fragment
    }
}
