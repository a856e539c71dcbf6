/*
 * A ViewBinding that wraps only the root view; it holds no child views, so bind looks nothing up.
 */
package b5

import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding of fragment_map_google. */
class GoogleMapBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = GoogleMapBinding(view)
    }
}
