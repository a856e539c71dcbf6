/*
 * Hosts one child map fragment and forwards its MapDelegate calls to it. The engine follows
 * mapType: OSM gives an OsmMapFragment, any other value a GoogleMapFragment. setMapType swaps the
 * delegate, tells the listener kept in MapControllerHolder, then puts the new child into
 * mapsFragmentContainer. registerMapEventsListener stores that listener and observes the given
 * lifecycle, so the listener is cleared again on pause.
 */
package com.gartebex.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.gartebex.client.voyazhustilimsk.R
import d5.GeoPoint
import d5.TestMapHost
import f5.MapControllerHolder
import mapengine.MapEventsListener
import maps.MapConfigurator
import mapengine.MapType
import e5.TileSourceType
import app.map.GoogleMapFragment
import app.map.MapDelegate
import app.map.OsmMapFragment

class MapsFragment : Fragment(R.layout.fragment_maps), MapDelegate, LifecycleObserver {

    private var mapType: MapType = MapType.NONE

    /**
     * Built during construction while mapType is still NONE, so the first delegate is a
     * GoogleMapFragment; mapType is declared above so that it is set before this runs.
     */
    private var mapFragment: MapDelegate = createMapFragment() as MapDelegate

    private fun createMapFragment(): Fragment = when (mapType) {
        MapType.OSM -> OsmMapFragment()
        else -> GoogleMapFragment()
    }

    fun setMapType(mapType: MapType) {
        // Runs on every call, even when the type does not change.
        MapConfigurator.configure()

        // Asking for the current type again is a no-op, so the existing child and delegate stay in
        // place.
        if (this.mapType != mapType) {
            this.mapType = mapType

            val fragment = createMapFragment()
            // The delegate is switched before the transaction commits, so calls forwarded right
            // after this reach a fragment whose view may not exist yet, because commit runs later.
            mapFragment = fragment as MapDelegate

            MapControllerHolder.getMapListener()?.onMapTypeChanged(this.mapType)

            childFragmentManager
                    ?.beginTransaction()
                    ?.replace(
                            R.id.mapsFragmentContainer,
                            fragment
                    )
                    ?.commit()
        }
    }

    fun registerMapEventsListener(lifecycleOwner: LifecycleOwner, mapEventsListener: MapEventsListener) {
        // The listener is held globally in MapControllerHolder, so a later registration replaces
        // an earlier one.
        MapControllerHolder.setMapListener(mapEventsListener)

        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun animateToPoint(point: GeoPoint) {
        mapFragment.animateToPoint(point)
    }

    override fun hideMarker(markerId: String) {
        mapFragment.hideMarker(markerId)
    }

    override fun updateMarker(markerModel: TestMapHost) {
        mapFragment.updateMarker(markerModel)
    }

    override fun addMarker(markerModel: TestMapHost) {
        mapFragment.addMarker(markerModel)
    }

    override fun moveToPoint(point: GeoPoint) {
        mapFragment.moveToPoint(point)
    }

    /**
     * Clears the global listener when the observed owner pauses; nothing here sets it again on
     * resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun destroyEventListener() {
        MapControllerHolder.setMapListener(null)
    }

    override fun applyBottomPadding() {
        mapFragment.applyBottomPadding()
    }

    override fun showMarker(markerId: String) {
        mapFragment.showMarker(markerId)
    }

    override fun setTileSource(tileSourceType: TileSourceType) {
        mapFragment.setTileSource(tileSourceType)
    }

    override fun removeMarker(markerId: String) {
        mapFragment.removeMarker(markerId)
    }
}
