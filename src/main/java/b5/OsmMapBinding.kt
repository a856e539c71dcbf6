/*
 * A ViewBinding that looks up the osmdroid MapView once, in bind, and keeps it together with the
 * root, so callers never search the layout again.
 */
package b5

import android.view.View
import androidx.viewbinding.ViewBinding
import com.gartebex.client.voyazhustilimsk.R
import org.osmdroid.views.MapView

/** The binding of fragment_map_osm: the map view. */
class OsmMapBinding private constructor(private val rootView: View, val osmMapView: MapView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = OsmMapBinding(view, view.findViewById(R.id.osmMapView))
    }
}
