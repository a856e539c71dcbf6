package com.gartebex.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.gartebex.client.voyazhustilimsk.R
import mapmodel.MapPoint
import mapmodel.TestMapHost
import mapsetup.MapEventsHolder
import mapsetup.MapEventsListener
import mapsetup.MapSetup
import mapsetup.MapType
import maptiles.TileSourceType
import app.map.GoogleMapFragment
import app.map.MapDelegate
import app.map.OsmMapFragment

class MapsFragment : Fragment(R.layout.fragment_maps), MapDelegate, LifecycleObserver {

    private var mapType: MapType = MapType.NONE

    /**
     * Built while mapType is still NONE, so this always starts as a GoogleMapFragment; mapType
     * must be declared above for this to read it. Only setMapType puts a fragment into the
     * container.
     */
    private var mapFragment: MapDelegate = createMapFragment() as MapDelegate

    /**
     * Every type except OSM, including NONE, gets the Google map.
     */
    private fun createMapFragment(): Fragment = when (mapType) {
        MapType.OSM -> OsmMapFragment()
        else -> GoogleMapFragment()
    }

    fun setMapType(mapType: MapType) {
        MapSetup.ensureInitialized()

        // Setting the current type again does nothing: no new fragment, no listener call.
        if (this.mapType != mapType) {
            this.mapType = mapType

            val fragment = createMapFragment()
            mapFragment = fragment as MapDelegate

            // The listener hears the new type before the replace transaction is committed.
            MapEventsHolder.getListener()?.onMapTypeChanged(this.mapType)

            // Without a fragment manager the delegate and type still change, but nothing is shown.
            fragmentManager
                    ?.beginTransaction()
                    ?.replace(
                            R.id.mapsFragmentContainer,
                            fragment
                    )
                    ?.commit()
        }
    }

    /**
     * The listener is cleared on the owner's ON_PAUSE, so register again after each resume.
     */
    fun registerMapEventsListener(lifecycleOwner: LifecycleOwner, mapEventsListener: MapEventsListener) {
        MapEventsHolder.setListener(mapEventsListener)

        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun moveCamera(point: MapPoint?) {
        mapFragment.moveCamera(point)
    }

    override fun hideMarkerInfo(markerId: String) {
        mapFragment.hideMarkerInfo(markerId)
    }

    override fun updateMarker(markerModel: TestMapHost?) {
        mapFragment.updateMarker(markerModel)
    }

    override fun addMarker(markerModel: TestMapHost) {
        mapFragment.addMarker(markerModel)
    }

    override fun zoomToPoint(point: MapPoint?) {
        mapFragment.zoomToPoint(point)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun destroyEventListener() {
        MapEventsHolder.setListener(null)
    }

    override fun setBottomPadding() {
        mapFragment.setBottomPadding()
    }

    override fun showMarkerInfo(markerId: String) {
        mapFragment.showMarkerInfo(markerId)
    }

    override fun setTileSource(tileSourceType: TileSourceType) {
        mapFragment.setTileSource(tileSourceType)
    }

    override fun removeMarker(markerId: String) {
        mapFragment.removeMarker(markerId)
    }
}
