/*
 * Builds the screen for choosing a replenishment method, handing ReplenishmentSelectionFragment an
 * optional current method as a parcelable.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionFragment
import app.mapper.Replenishment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ReplenishmentSelectionScreen(private val replenishmentMethod: Replenishment.ReplenishmentMethod? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = ReplenishmentSelectionFragment()
        // It uses the same "replenishmentMethod" key as ReplenishmentScreen, and a null method
        // again leaves the fragment with no arguments rather than with a null entry.
        if (replenishmentMethod != null) {
            val bundle = Bundle()
            bundle.putParcelable("replenishmentMethod", replenishmentMethod)
            fragment.arguments = bundle
        }
        return fragment
    }
}
