/*
 * Cicerone screen that creates GeocodingFragment through newInstance with the optional
 * GeocodingScreenData; its code matches AddressDepartureScreen, and only the screen class differs.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AddressDestinationScreen(private val geocodingScreenData: GeocodingScreenData? = null) :
        SupportAppScreen() {

    override fun getFragment(): Fragment {
        return GeocodingFragment.newInstance(geocodingScreenData)
    }
}
