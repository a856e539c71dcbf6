/*
 * Opens GeocodingFragment with the optional screen data, null by default, and leaves building the
 * fragment and its arguments to GeocodingFragment.create instead of filling a Bundle here.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MyAddressGeocodingScreen(private val geocodingScreenData: GeocodingScreenData? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment =
        GeocodingFragment.create(geocodingScreenData)
}
