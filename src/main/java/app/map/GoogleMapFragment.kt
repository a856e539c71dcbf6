package app.map

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import a4.toLatLng
import b5.GoogleMapBinding
import app.listeners.dpToPx
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.gartebex.client.voyazhustilimsk.R
import d5.GeoPoint
import d5.TestMapHost
import e5.TileSourceType
import f5.MapControllerHolder
import f5.MapSettings

class GoogleMapFragment : Fragment(R.layout.fragment_map_google),
    MapDelegate, p1.e_2 {

    /**
     * Stays null until Y runs. Every later use goes through ?. or returns early, so calls made
     * before then do nothing.
     */
    private var mapController: p1.c_2? = null
    private lateinit var binding: GoogleMapBinding
    /**
     * Holds only markers created by addMarker. Lookups take the first id match, so with duplicate
     * ids only the earliest is updated, shown or hidden.
     */
    private val markers = ArrayList<r1.h_2>()

    private var cameraListener: () -> Unit = {
        mapController?.let { map ->
            MapControllerHolder.getMapListener()?.apply {
                onMapMoved()
            }

            MapControllerHolder.getMapListener()?.apply {
                val zoom = map.g().b_3
                onZoomChanged()
            }
        }
    }

    private var cameraIdleListener: () -> Unit = {
        mapController?.let { map ->
            MapControllerHolder.getMapListener()?.apply {
                // This is the pixel centre of the root view: a 1080x1920 view gives (540, 960).
                // Integer division drops the half pixel on odd sizes.
                val middleX = binding.root.width / 2
                val middleY = binding.root.height / 2

                // Falls back to LatLng(0.0, 0.0) if the controller is gone, so onCenterChanged
                // always gets two points.
                val screenCenter = mapController?.j()?.a(Point(middleX, middleY))
                    ?: LatLng(0.0, 0.0)
                val cameraTarget = mapController?.g()?.a ?: LatLng(0.0, 0.0)

                onCenterChanged(
                    GeoPoint(screenCenter.a, screenCenter.b_3),
                    GeoPoint(cameraTarget.a, cameraTarget.b_3))
            }

            MapControllerHolder.getMapListener()?.apply {
                // Falls back to 0 for each coordinate when no controller is set.
                onCenterPositionChanged(
                    mapController?.j()?.c(mapController?.g()?.a ?: LatLng(0.0, 0.0))?.x ?: 0,
                        mapController?.j()?.c(mapController?.g()?.a ?: LatLng(0.0, 0.0))?.y ?: 0
                )
            }

            MapControllerHolder.getMapListener()?.apply {
                val zoom = map.g().b_3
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
        // Y is called later with the controller, so mapController stays null until then.
        mapFragment.j6(this)
    }

    override fun Y(map: p1.c_2) {
        mapController = map

        map.k().a()

        // The listeners attach before onMapLoaded is sent below, so camera changes the host makes
        // in response are reported.
        map.m(cameraListener)
        map.o(cameraIdleListener)
        map.r(markerClickListener)

        val mapHostListener = MapControllerHolder.getMapListener()
        mapHostListener?.onMapLoaded()
    }

    override fun updateMarker(markerModel: TestMapHost) {
        // This only edits an existing marker. An unknown id is ignored and nothing is created, so
        // addMarker must come first.
        markers.firstOrNull {
            it.b() == markerModel.id
        }.also {
            it?.apply {
                k(markerModel.id)
                g(r1.b.a(markerModel.bitmap))
                e(markerModel.anchorX, markerModel.anchorY)
                h(markerModel.position.toLatLng())
                i(markerModel.rotation.toFloat())
                f()
            }
        }
    }

    override fun addMarker(markerModel: TestMapHost) {
        val markerOptions = r1.i_2().apply {
            s0(markerModel.id)
            p0(r1.b.a(markerModel.bitmap))
            n0(markerModel.anchorX, markerModel.anchorY)
            q0(markerModel.position.toLatLng())
            r0(markerModel.rotation.toFloat())
            o0()
        }

        // The result is kept for id lookups. If no controller is set yet, the marker is dropped,
        // not queued.
        mapController?.b(markerOptions)?.also {
            markers.add(it)
        }
    }

    override fun moveToPoint(point: GeoPoint) {
        val mapController = mapController ?: return

        // Uses MapSettings.googleZoom, while animateToPoint reuses the controller's current
        // g().b_3.
        mapController.l(
            p1.b.e(point.toLatLng(), MapSettings.googleZoom.toFloat()))
    }

    override fun animateToPoint(point: GeoPoint) {
        val mapController = mapController ?: return

        mapController.d(p1.b.e(
            point.toLatLng(), mapController.g().b_3)
        )
    }

    override fun showMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.b() == markerId
            }

        marker?.l(true)
    }

    override fun hideMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.b() == markerId
            }

        marker?.l(false)
    }

    override fun removeMarker(markerId: String) {
        // Rebuilds the list from a copy instead of removing while iterating. Every marker with
        // this id is removed, not only the first.
        val copy = ArrayList(markers)
        markers.clear()

        copy.forEachIndexed { i, marker ->
            if (marker.b() == markerId) {
                marker.c()
            } else {
                markers.add(marker)
            }
        }
    }

    override fun applyBottomPadding() {
        // 254 dp is the same value OsmMapFragment stores in bottomPaddingDp, so both maps reserve
        // the same band.
        mapController?.s(0,
            dpToPx(resources, 254f))
    }

    companion object {
        const val defaultZoom = 0
    }

    override fun setTileSource(tileSourceType: TileSourceType) {

    }
}
