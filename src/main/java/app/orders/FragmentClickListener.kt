/*
 * Click listener that, for mode 0, hides the keyboard on a view and forwards to the order
 * processing presenter's button handler; any other mode passes both values to
 * TestMapFragment.handleClick.
 */
package app.orders

import android.view.View
import app.listeners.hideKeyboard
import app.maps.TestMapHost
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.testMap.TestMapFragment

// Shared click listener; mode selects what the two captured values are
class FragmentClickListener(val fragment: Any, val where: Any, val mode: Int) : View.OnClickListener {


    override fun onClick(v: View?) {
        when(mode) {
            // Mode 0 needs fragment to be a View and where an OrderProcessingFragment; any other
            // types throw ClassCastException on click.
            0 -> {
                val view = fragment as View
                val fr = where as OrderProcessingFragment
                view.hideKeyboard()
                fr.createPresenter().onButtonClicked()
            }

            else -> { TestMapFragment.handleClick(fragment as TestMapFragment, where as TestMapHost) }
        }
    }
}
