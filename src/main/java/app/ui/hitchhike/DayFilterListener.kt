/*
 * A click handler chosen by kind; with any kind but 4 the click does nothing.
 */
package app.ui.hitchhike

import android.view.View
import com.gartebex.ui.main.profileScreen.ProfileFragment

/** The profile's toolbar click (kind 4): back from the profile. */
class DayFilterListener(private val fragment: ProfileFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> fragment.presenter.goBack()
        }
    }
}
