package app.listeners

import android.view.View
import app.timer.ClickThrottle
import com.gartebex.ui.main.myAddresses.details.MyAddressDetailsFragment
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardFragment

/**
 * Type 0 runs [target] as an action through the click throttle, type 1 handles a click
 * in [MyAddressDetailsFragment], any other type handles a click in [AdditionCardFragment].
 */
class ClickListener(
    @JvmField val target: Any?,
    @JvmField val view: View,
    @JvmField val type: Int
) : View.OnClickListener {

    /**
     * This constructor always selects type 1, with the fragment as the target.
     */
    constructor(view: View, target: MyAddressDetailsFragment) : this(target, view, 1)

    /**
     * The clicked view argument is ignored; the view given at construction is used.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (View) -> Unit
                // The action runs through ClickThrottle rather than directly.
                ClickThrottle.debounce(ViewClickAction(action, this.view))
            }
            1 -> {
                val fragment = target as MyAddressDetailsFragment
                // The keyboard is hidden before the presenter call here, but after it for
                // AdditionCardFragment.
                this.view.hideKeyboard()
                fragment.presenter.onButtonClick()
            }
            else -> {
                val fragment = target as AdditionCardFragment
                fragment.presenter.onButtonClick()
                this.view.hideKeyboard()
            }
        }
    }
}
