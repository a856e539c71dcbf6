/*
 * A Cicerone screen that hands a SearchOnMapScreenData to a new SearchOnMapFragment through the
 * fragment's arguments Bundle.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.searchOnMapScreen.SearchOnMapFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the "point on the map" screen; the fragment reads its data under "searchOnMapScreen". */
class SearchOnMapScreen(private val data: SearchOnMapScreenData) : SupportAppScreen() {
    override fun getFragment(): Fragment = SearchOnMapFragment().apply {
        // The data is stored as a Parcelable in the arguments, so it is restored with the fragment
        // when the system recreates it.
        arguments = Bundle().apply { putParcelable("searchOnMapScreen", data) }
    }
}
