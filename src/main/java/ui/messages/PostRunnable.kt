/*
 * A Runnable that performs one of two deferred actions, picked by which public constructor built
 * it. Kind 0 passes the stored shift to MessagesFragment.scrollOnLayoutChange. Kind 1 replaces an
 * address TextView's text with a plural count string once the text wraps past three lines, using
 * bottom as that count.
 */
package ui.messages

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment

class PostRunnable private constructor(val actionKind: Int, val bottom: Int, val fragment: Any, val who: Any) : Runnable {

    constructor(bottom: Int, fragment: MessagesFragment, who: RecyclerView) : this(0, bottom, fragment, who)

    constructor(fragment: TextView, who: OneScreenOrderCreationFragment, bottom: Int) : this(1, bottom, fragment, who)

    override fun run() {
        when (actionKind) {
            0 -> MessagesFragment.scrollOnLayoutChange(bottom, fragment as MessagesFragment, who as RecyclerView)
            else -> (fragment as TextView).let { addressView ->
                (who as OneScreenOrderCreationFragment).let { instance ->
                    if (addressView.lineCount > 3)
                        addressView.text = instance.resources.getQuantityString(R.plurals.plurals_address, bottom, bottom)
                }
            }
        }
    }
}
