/*
 * Renders the map with an osmdroid MapView and implements MapDelegate for it. onViewCreated
 * installs the tile source and a one-shot MapLayoutListener. onResume and onPause attach and
 * detach two map listeners: one reports every move at once, the other reports centers after a
 * delay. Markers are overlays kept in the markers list and matched by id, and each change
 * invalidates the view so it redraws. bottomPaddingDp, set by applyBottomPadding, is the shared
 * state that shifts the visible center used for camera moves and center reports.
 */
package app.map

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import a4.toOsmGeoPoint
import b5.OsmMapBinding
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.dpToPx
import d5.GeoPoint
import d5.TestMapHost
import e5.TileSourceType
import f5.MapControllerHolder
import f5.MapSettings
import app.timer.TileSourceFactory
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Marker

class OsmMapFragment : Fragment(R.layout.fragment_map_osm),
    MapDelegate {

    internal lateinit var binding: OsmMapBinding
    /**
     * Marker overlays added by addMarker. The same objects also sit in the MapView overlays list,
     * which is what gets drawn.
     */
    private val markers = ArrayList<Marker>()

    /**
     * Stays 0 until applyBottomPadding. getCenterY, getVisibleCenter, moveToPoint and
     * animateToPoint all subtract it, so before then they use the full view height.
     */
    private var bottomPaddingDp: Float = 0f

    /**
     * Built on first use, in applyBottomPadding, so the fragment needs a context by then.
     */
    private val locationOverlay by lazy {
        CopyrightOverlay(context).also {
            it.setAlignRight(true)
        }
    }

    /**
     * Reports onMapMoved, plus onZoomChanged for zooms, on every raw event without delay.
     */
    private val scrollListener = OsmTouchListener()

    /**
     * DelayedMapListener passes on only the last event of a quick burst, after a pause. So center
     * and position reports fire once a gesture settles rather than on every frame.
     */
    private val touchOverlay = DelayedMapListener(object : MapListener {
        override fun onZoom(event: ZoomEvent): Boolean {
            MapControllerHolder.getMapListener()?.apply {
                onZoomChanged()
            }

            MapControllerHolder.getMapListener()?.apply {
                onCenterChanged(getCurrentCenter(), getVisibleCenter())
            }

            MapControllerHolder.getMapListener()?.apply {
                onCenterPositionChanged(getCenterX(), getCenterY())
            }
            return true
        }

        override fun onScroll(event: ScrollEvent): Boolean {
            MapControllerHolder.getMapListener()?.apply {
                onCenterChanged(getCurrentCenter(), getVisibleCenter())
            }

            MapControllerHolder.getMapListener()?.apply {
                onCenterPositionChanged(getCenterX(), getCenterY())
            }
            return true
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = OsmMapBinding.bind(view)

        // If createTileSource returns null, the view is left unconfigured and no layout listener
        // is added. onMapLoaded is then never reported from here, and min and max zoom are not
        // applied.
        TileSourceFactory.apply {
            createTileSource(MapSettings.tileSourceType == TileSourceType.YANDEX)?.let {
                binding.osmMapView.apply {
                    setTileSource(it)
                    setMultiTouchControls(true)
                    zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                }
                binding.osmMapView.viewTreeObserver.addOnGlobalLayoutListener(MapLayoutListener(this@OsmMapFragment))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.osmMapView.apply {
            onResume()
            // Added here and removed in onPause, so each resume registers each listener exactly
            // once.
            addMapListener(scrollListener)
            addMapListener(touchOverlay)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.osmMapView.apply {
            onPause()
            removeMapListener(scrollListener)
            removeMapListener(touchOverlay)
        }
    }

    /**
     * Replaces the whole tile provider. A null tile source leaves the current provider in place.
     */
    override fun setTileSource(tileSourceType: TileSourceType) {
        TileSourceFactory.apply {
            createTileSource(tileSourceType == TileSourceType.YANDEX)?.let {
                binding.osmMapView.setTileProvider(MapTileProviderBasic(context, it))
            }
        }
    }

    private fun getCurrentCenter(): GeoPoint {
        return binding.osmMapView.projection.currentCenter.let {
            GeoPoint(it.latitude, it.longitude)
        }
    }

    /**
     * Sets the zoom to MapSettings.osmZoom and centers on the point with a vertical pixel offset
     * derived from the bottom padding.
     */
    override fun moveToPoint(point: GeoPoint) {
        binding.osmMapView.apply {
            val projected = projection.toPixels(
                point.toOsmGeoPoint(),
                null)
            // Vertical shift in pixels caused by the bottom padding
            val latOffset =
                ((height / 2) - dpToPx(resources, bottomPaddingDp))
                    .let { desired ->
                        ((height - dpToPx(resources, bottomPaddingDp)) / 2) - desired
                    }
            // latOffset comes to about half the padding. With a height of 1000 px and a padding of
            // 500 px, desired is 0 and (1000-500)/2 - 0 gives 250. latMapTo is the point itself
            // after a pixel round trip.
            val latMapTo = projection.fromPixels(
                projected.x,
                projected.y)

            (controller as MapController).setZoom(MapSettings.osmZoom)

            // Passes latOffset as a negative vertical pixel offset, with no horizontal offset.
            setExpectedCenter(latMapTo, 0, -latOffset.toLong())
        }
    }

    override fun animateToPoint(point: GeoPoint) {
        binding.osmMapView.apply {
            val projected = projection.toPixels(
                point.toOsmGeoPoint(),
                null)
            // Vertical shift in pixels caused by the bottom padding
            val latOffset =
                ((height / 2) - dpToPx(resources, bottomPaddingDp))
                    .let { desired ->
                        ((height - dpToPx(resources, bottomPaddingDp)) / 2) - desired
                    }
            // Uses the same latOffset, here subtracted from the target's pixel y before converting
            // back to a geo point. The animation keeps the current zoom and lasts 400 ms.
            val latMapTo = projection.fromPixels(
                projected.x,
                projected.y - latOffset)

            (controller as MapController).animateTo(latMapTo,
                zoomLevelDouble,
                400L)
        }
    }

    /**
     * Changes only the first tracked marker with this id, then redraws. Unknown ids do nothing.
     */
    override fun updateMarker(markerModel: TestMapHost) {
        val marker =
            markers.firstOrNull {
                it.id == markerModel.id
            }

        marker?.apply {
            id = markerModel.id
            icon = BitmapDrawable(resources, markerModel.bitmap)
            setAnchor(markerModel.anchorX, markerModel.anchorY)
            position = markerModel.position.toOsmGeoPoint()
            rotation = markerModel.rotation.toFloat()
            isFlat = true
            binding.osmMapView.invalidate()
        }
    }

    /**
     * Drops every marker with this id from both the list and the map overlays, keeps the rest in
     * order, then redraws once.
     */
    override fun removeMarker(markerId: String) {
        val mapBinding = binding
        val copy = ArrayList(markers)
        markers.clear()

        copy.forEachIndexed { _, markerOverlay ->
            if (markerOverlay.id == markerId) {
                mapBinding.osmMapView.overlays.remove(markerOverlay)
            } else {
                markers.add(markerOverlay)
            }
        }
        binding.osmMapView.invalidate()
    }

    /**
     * Each marker reports clicks through MarkerClickListener. Nothing checks for an existing id,
     * so a duplicate is drawn but later lookups reach only the first.
     */
    override fun addMarker(markerModel: TestMapHost) {
        binding.osmMapView.apply {
            val markerOverlay = Marker(this)

            markerOverlay.apply {
                id = markerModel.id
                icon = BitmapDrawable(this@OsmMapFragment.resources, markerModel.bitmap)
                setAnchor(markerModel.anchorX, markerModel.anchorY)
                position = markerModel.position.toOsmGeoPoint()
                rotation = markerModel.rotation.toFloat()
                isFlat = true
                setOnMarkerClickListener(MarkerClickListener)
            }

            markers.add(markerOverlay)
            overlays.add(markerOverlay)
            binding.osmMapView.invalidate()
        }
    }

    override fun applyBottomPadding() {
        binding.osmMapView.apply {
            bottomPaddingDp = 254f
            overlays.remove(getLocationOverlay())
            getLocationOverlay().setOffset(
                dpToPx(resources, 8f),
                dpToPx(resources, bottomPaddingDp))
            overlays.add(getLocationOverlay())
        }
    }

    /**
     * Shows the first marker with this id and redraws. Unknown ids are ignored.
     */
    override fun showMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.id == markerId
            }

        marker?.apply {
            setVisible(true)
            binding.osmMapView.invalidate()
        }
    }

    /**
     * Same lookup as showMarker, but hides the marker.
     */
    override fun hideMarker(markerId: String) {
        val marker =
            markers.firstOrNull {
                it.id == markerId
            }

        marker?.apply {
            setVisible(false)
            binding.osmMapView.invalidate()
        }
    }

    private fun getCenterX() : Int {
        return binding.osmMapView.getWidth() / 2
    }

    /**
     * Pixel y of the middle of the area above the padding. A height of 1000 px with a padding of
     * 500 px gives 250; before applyBottomPadding it is half the whole height.
     */
    private fun getCenterY() : Int {
        return ((binding.osmMapView.height - dpToPx(binding.osmMapView.resources, bottomPaddingDp)) / 2)
    }

    /**
     * Keeps the pixel x of the current center and takes y from the middle of the area above the
     * padding, then converts back to a geo point. This is the second point onCenterChanged
     * receives.
     */
    private fun getVisibleCenter() : GeoPoint {
        val currentPxFromAnchor = binding.osmMapView.projection
            .toPixels(getCurrentCenter().toOsmGeoPoint(), null).x

        val perfectPxFromAnchor =
            ((binding.osmMapView.height - dpToPx(binding.osmMapView.resources, bottomPaddingDp)) / 2)

        return (binding.osmMapView.projection.fromPixels(currentPxFromAnchor, perfectPxFromAnchor)).let {
            GeoPoint(it.latitude, it.longitude)
        }
    }

    @JvmName("copyrightOverlay") private fun getLocationOverlay() =
        locationOverlay

    companion object {
        const val defaultZoom = 0
    }
}
