/*
 * Cicerone screen that creates EditOrderOptionsFragment and, when OrderOptionsParams is given,
 * places it in the fragment's arguments under dataToChangeOptions.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.order2.OrderOptionsParams
import com.gartebex.ui.main.orderOptions.editOrderOptions.EditOrderOptionsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class EditOrderOptionsScreen(
        private val optionsWithOrderId: OrderOptionsParams? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = EditOrderOptionsFragment()
        // With no params no Bundle is attached, so the fragment's arguments are null rather than
        // an empty bundle.
        if (optionsWithOrderId != null) {
            val bundle = Bundle()
            bundle.putParcelable("dataToChangeOptions", optionsWithOrderId)
            fragment.arguments = bundle
        }
        return fragment
    }
}
