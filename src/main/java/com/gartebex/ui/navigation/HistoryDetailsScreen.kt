/*
 * Cicerone screen that creates HistoryDetailsFragment with the OrderShortInfo under the key
 * shortOrderInfo.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.order2.OrderShortInfo
import com.gartebex.ui.main.history.historyDetails.HistoryDetailsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class HistoryDetailsScreen(private val shortOrderInfo: OrderShortInfo?) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = HistoryDetailsFragment()
        // The Bundle is always attached, so when the info is null the key is present but holds
        // null.
        val bundle = Bundle()
        bundle.putParcelable("shortOrderInfo", shortOrderInfo)
        fragment.arguments = bundle
        return fragment
    }
}
