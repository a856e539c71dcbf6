/*
 * One click listener that switches on an integer kind and casts target and payload to the types
 * that kind needs. Kind 0 passes an address to an AddressAdapter's callback. Kind 1 leaves the
 * my-addresses screen, and kind 2 opens a menu item's link in a browser. Kind 3 focuses a map
 * marker, and any other value runs a dialog builder's negative action.
 */
package app.ui.hitchhike

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.listeners.hideKeyboard
import d5.TestMapHost
import app.order2.Address2
import model.MenuItem
import app.timer.DefaultDialogBuilder
import com.gartebex.ui.main.myAddresses.MyAddressFragment
import com.gartebex.ui.main.testMap.TestMapFragment

// kind selects the action; target and payload are the objects that action works on
class ActionClickListener(
    val target: Any,
    val payload: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // If target or payload does not match the kind, the click throws
                // ClassCastException.
                val adapter = target as AddressAdapter
                val address = payload as Address2
                view?.hideKeyboard()
                adapter.onAddressClick.invoke(address)
            }
            1 -> {
                // This shadows the clicked view, so the keyboard is hidden from the target view.
                val view = target as View
                val myAddressFragment = payload as MyAddressFragment
                view.hideKeyboard()
                myAddressFragment.presenter.goBack()
            }
            2 -> {
                val view = target as View
                val item = payload as MenuItem
                // item.link is a string resource id, and the resolved string is parsed as the URI.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(view.resources.getString(item.link)))
                view.context?.startActivity(browserIntent)
            }
            3 -> {
                TestMapFragment.focusMarker(target as TestMapFragment, payload as TestMapHost)
            }
            else -> {
                // Every kind other than 0 to 3 reaches this branch.
                DefaultDialogBuilder.onNegativeClick(target as DefaultDialogBuilder, payload as AlertDialog)
            }
        }
    }

}
