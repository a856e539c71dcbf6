/*
 * Shows a Google map inside a child SupportMapFragment and implements MapDelegate on it, so
 * callers use the same marker and camera calls as for the osmdroid fragment. onViewCreated asks
 * for the map asynchronously. onMapReady stores the controller, wires the camera and marker-click
 * listeners, then reports onMapLoaded through the listener held by MapControllerHolder. Markers
 * made by addMarker are kept in the markers list and found again by their title, which carries the
 * model id. So update, show, hide and remove only reach markers added after the map was ready.
 */
package app.map

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import a4.toLatLng
import b5.GoogleMapBinding
import app.listeners.dpToPx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.gartebex.client.voyazhustilimsk.R
import d5.GeoPoint
import d5.TestMapHost
import e5.TileSourceType
import f5.MapControllerHolder
import f5.MapSettings

class GoogleMapFragment : Fragment(R.layout.fragment_map_google),
    MapDelegate, OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs. Every later use goes through ?. or returns early, so calls made
     * before then do nothing.
     */
    private var mapController: GoogleMap? = null
    private lateinit var binding: GoogleMapBinding
    /**
     * Markers this fragment created, in insertion order. Lookups take the first whose title equals
     * the id, so a duplicate id leaves later markers reachable only through removeMarker.
     */
    private val markers = ArrayList<Marker>()

    /**
     * Runs on each camera move step and reports a move, then a zoom change. The listener is
     * fetched again for each report, so a null holder just skips that report.
     */
    private var cameraListener: () -> Unit = {
        mapController?.let { map ->
            MapControllerHolder.getMapListener()?.apply {
                onMapMoved()
            }

            MapControllerHolder.getMapListener()?.apply {
                val zoom = map.cameraPosition.zoom
                onZoomChanged()
            }
        }
    }

    /**
     * Runs once the camera settles and reports, in order, the two geographic centers, the pixel
     * position of the camera target and a zoom change.
     */
    private var cameraIdleListener: () -> Unit = {
        mapController?.let { map ->
            MapControllerHolder.getMapListener()?.apply {
                // screenCenter is the point under the middle of the whole view. cameraTarget is
                // the camera's own target, which GoogleMap places at the center of the padded area
                // once applyBottomPadding has set padding. Without padding the two match.
                val middleX = binding.root.width / 2
                val middleY = binding.root.height / 2

                val screenCenter = mapController?.projection?.fromScreenLocation(Point(middleX, middleY))
                    ?: LatLng(0.0, 0.0)
                val cameraTarget = mapController?.cameraPosition?.target ?: LatLng(0.0, 0.0)

                onCenterChanged(
                    GeoPoint(screenCenter.latitude, screenCenter.longitude),
                    GeoPoint(cameraTarget.latitude, cameraTarget.longitude))
            }

            MapControllerHolder.getMapListener()?.apply {
                // Converts the camera target to screen pixels once for each axis, and sends 0 for
                // an axis if there is no projection.
                onCenterPositionChanged(
                    mapController?.projection?.toScreenLocation(mapController?.cameraPosition?.target ?: LatLng(0.0, 0.0))?.x ?: 0,
                        mapController?.projection?.toScreenLocation(mapController?.cameraPosition?.target ?: LatLng(0.0, 0.0))?.y ?: 0
                )
            }

            MapControllerHolder.getMapListener()?.apply {
                val zoom = map.cameraPosition.zoom
                onZoomChanged()
            }
        }
    }

    private var markerClickListener = GoogleMarkerClickListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GoogleMapBinding.bind(view)
        val mapFragment: SupportMapFragment =
            childFragmentManager.findFragmentById(R.id.map_google_fragment)
                    as SupportMapFragment
        // onMapReady is called later with the controller, so mapController stays null until then.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        mapController = map

        map.uiSettings.isCompassEnabled = false

        // Listeners are registered before onMapLoaded fires, so camera changes the host makes in
        // response are reported through them.
        map.setOnCameraIdleListener(cameraIdleListener)
        map.setOnCameraMoveListener(cameraListener)
        map.setOnMarkerClickListener(markerClickListener)

        val mapHostListener = MapControllerHolder.getMapListener()
        mapHostListener?.onMapLoaded()
    }

    /**
     * Updates only the first tracked marker whose title equals the id. An unknown id does nothing,
     * and no marker is added.
     */
    override fun updateMarker(markerModel: TestMapHost) {
        markers.firstOrNull {
            it.title == markerModel.id
        }.also {
            it?.apply {
                title = markerModel.id
                setIcon(BitmapDescriptorFactory.fromBitmap(markerModel.bitmap))
                setAnchor(markerModel.anchorX, markerModel.anchorY)
                position = markerModel.position.toLatLng()
                rotation = markerModel.rotation.toFloat()
                isFlat = true
            }
        }
    }

    override fun addMarker(markerModel: TestMapHost) {
        val markerOptions = MarkerOptions().apply {
            title(markerModel.id)
            icon(BitmapDescriptorFactory.fromBitmap(markerModel.bitmap))
            anchor(markerModel.anchorX, markerModel.anchorY)
            position(markerModel.position.toLatLng())
            rotation(markerModel.rotation.toFloat())
            flat(true)
        }

        // Before onMapReady this yields null, so the marker is neither drawn nor tracked, and
        // later calls with its id find nothing.
        mapController?.addMarker(markerOptions)?.also {
            markers.add(it)
        }
    }

    override fun moveToPoint(point: GeoPoint) {
        val mapController = mapController ?: return

        // Uses MapSettings.googleZoom, while animateToPoint reuses the controller's current
        // camera zoom.
        mapController.moveCamera(
            CameraUpdateFactory.newLatLngZoom(point.toLatLng(), MapSettings.googleZoom.toFloat()))
    }

    override fun animateToPoint(point: GeoPoint) {
        // Does nothing until the map is ready, and the animation uses GoogleMap's default
        // duration.
        val mapController = mapController ?: return

        mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(
            point.toLatLng(), mapController.cameraPosition.zoom)
        )
    }

    /**
     * Shows the first marker with this title and ignores unknown ids.
     */
    override fun showMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.title == markerId
            }

        marker?.isVisible = true
    }

    /**
     * Same lookup as showMarker, but hides the marker.
     */
    override fun hideMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.title == markerId
            }

        marker?.isVisible = false
    }

    /**
     * Rebuilds the list without every marker whose title matches and removes each such marker from
     * the map. The others keep their previous order, and duplicates are all removed.
     */
    override fun removeMarker(markerId: String) {
        val copy = ArrayList(markers)
        markers.clear()

        copy.forEachIndexed { i, marker ->
            if (marker.title == markerId) {
                marker.remove()
            } else {
                markers.add(marker)
            }
        }
    }

    /**
     * Sets a bottom padding of 254 dp in pixels, which moves the camera target into the area above
     * it, as the idle listener's cameraTarget shows. Does nothing before the map is ready.
     */
    override fun applyBottomPadding() {
        mapController?.setPadding(0, 0, 0,
            dpToPx(resources, 254f))
    }

    companion object {
        const val defaultZoom = 0
    }

    override fun setTileSource(tileSourceType: TileSourceType) {

    }
}
