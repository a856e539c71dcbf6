/*
 * Click listener whose action depends on type. Type 0 treats target as a View and owner as
 * MyOrdersFragment, hides the keyboard from that view and reports the click to the fragment's
 * presenter. Other types pass both to TestMapFragment.addShiftedMarker. Mismatched target or owner
 * types throw ClassCastException.
 */
package orders.ui

import android.view.View
import app.listeners.hideKeyboard
import d5.TestMapHost
import app.ui.BaseFragment
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersFragment
import com.gartebex.ui.main.testMap.TestMapFragment

class TicketClickListener(
    private val target: Any,
    private val owner: BaseFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val targetView = target as View
                val fragment = owner as MyOrdersFragment
                targetView.hideKeyboard()
                fragment.presenter.onViewClicked()
            }
            else -> {
                TestMapFragment.addShiftedMarker(target as TestMapHost, owner as TestMapFragment)
            }
        }
    }
}
