/*
 * Shows an osmdroid map for picking a pickup point and for drawing route, driver, stop and
 * location overlays, and reports camera changes to a presenter taken from the parent
 * BaseMapFragment. Presenter calls from MapViewContract add, hide or remove markers and polylines
 * and move the camera. A bottom-panel height in dp (offsetDp) moves the effective centre upward,
 * so the pin sits in the visible area above the panel. Listeners registered in onResume report
 * camera changes: one at once for each scroll or zoom, one delayed that reports the panel-adjusted
 * centre, bounds and pin position. The MapView is looked up on every access, so most methods need
 * a live view, while lastLocation and lastZoomLevel carry the camera across view recreation.
 */
package app.map2

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.gartebex.client.voyazhustilimsk.BuildConfig
import app.listeners.createPickupBubbleBitmap
import app.listeners.dpToPx
import app.listeners.pxToDp
import app.listeners.toCoordinates
import app.listeners.toLocation
import app.listeners.vectorToBitmap
import app.mapcore.LocationOverlay
import app.order2.Car
import app.order2.CurrentLocationInfo
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.MapBounds
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import app.order2.Point2
import app.order2.Polyline
import app.timer.TariffIcons
import app.timer.TileSourceFactory
import app.ui.BaseFragment
import app.utils.GeoUtils
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.MapPresenter
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystemWebMercator
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Marker

/**
 * Map screen drawn with an osmdroid MapView. Markers are kept in three maps so later calls can
 * find, show or remove them: markersByKey by Car.key, pickupMarkers by PickupPointMarker.id,
 * and bubbleMarkers by marker id.
 */
class MapFragment : BaseFragment(),
    MapViewContract {
    private val layoutId = R.layout.fragment_osm
    /**
     * Panel height in dp, written only by setBearing and read only by centerBetween for its final
     * vertical scroll.
     */
    private var panelOffset: Float = 0f
    override val layoutResId: Int get() = layoutId

    /**
     * Bottom-panel height in dp, set by setZoom. getCenterLocation, getCenterOffsetY,
     * updateLocation and showPickupMarker convert it to pixels to find the centre of the area
     * above the panel.
     */
    private var offsetDp: Float = 0f

    /**
     * Each access casts parentFragment and calls createPresenter, so this fragment must be a child
     * of a BaseMapFragment or the cast throws.
     */
    internal val presenter: MapPresenter<*>
        get() = (parentFragment as BaseMapFragment<*, *>).createPresenter()

    /**
     * Assigned only in onViewCreated, so centerBetween does nothing before the view is created.
     */
    private var mapController: MapController? = null

    /**
     * Gives zoom as a share of the map's maximum zoom, e.g. 15 with a maximum of 20 gives 0.75.
     * Returns null when there is no view.
     */
    private fun calculateZoom(zoom: Double): Double? {
        mapView?.let {
            return zoom / it.maxZoomLevel
        }
        return null
    }

    /**
     * Not assigned in this class. onViewCreated registers a MapLayoutListener with this fragment,
     * and until values are written both stay 0, which showPickupMarker and drawGpsPositions then
     * use as is.
     */
    internal var mapHeight: Int = 0
    internal var mapWidth: Int = 0


    /**
     * Updated by updateLocation, centerBetween and both listeners. onViewCreated restores them, so
     * a recreated view opens on the last camera.
     */
    private var lastZoomLevel: Double? = null
    private var lastLocation: Location? = null

    /**
     * If the factory returns null, the current tile provider stays.
     */
    private fun applyTileSource(z: MapView) {
        TileSourceFactory.createTileSource(darkMode)?.let {
            z.setTileProvider(MapTileProviderBasic(context, it))
        }
    }

    /**
     * Attribution overlay created once by setZoom and reused on later calls.
     */
    private var headingOverlay: CopyrightOverlay? = null

    /**
     * Despite its name, this stores the panel offset and places the attribution overlay 8 dp from
     * the right and offset dp from the bottom, creating the overlay on first use.
     */
    override fun setZoom(offset: Float) {
        offsetDp = offset
        mapView!!.overlays
            .remove(headingOverlay)
        when (val heading = headingOverlay) {
            null -> CopyrightOverlay(context).apply {
                setAlignRight(true)

                setOffset(dpToPx(resources, 8f), dpToPx(resources, offset))
            }.also {
                headingOverlay = it
            }
            else -> heading.apply {
                setOffset(dpToPx(resources, 8f), dpToPx(resources, offset))
            }
        }

        // Removing before adding keeps a single copy and puts it last, so it draws above all
        // earlier overlays.
        mapView!!.overlays
            .add(headingOverlay)
        mapView!!.invalidate()
    }

    /**
     * Null until clearMap or clearDrivers runs. Each of them reloads tiles only when the value
     * actually changes, and null counts as a change for both.
     */
    private var darkMode: Boolean? = null

    private var locationOverlay: LocationOverlay? = null

    /**
     * Also receives the numbered markers from updateGpsPosition. Entries leave these maps only
     * through the remove methods, since hideRoute clears overlays but not the maps.
     */
    private val markersByKey = HashMap<String, Marker>()
    private val pickupMarkers = HashMap<Long, Marker>()
    private val bubbleMarkers = HashMap<Long, Marker>()

    /**
     * With Moxy's SkipStrategy the command is not kept in view state, so it is not replayed when a
     * view reattaches.
     */
    @StateStrategyType(SkipStrategy::class)
    override fun restoreZoom() {
    }

    override fun removeOverlayFragment() {
    }


    /**
     * Set when showPickupMarker starts its camera animation and cleared by handleMapTouch at the
     * first drag.
     */
    private var animating = false

    /**
     * Keeps the current centre's x but takes y at the middle of the area above the panel, e.g.
     * height 1600 and a 200 px offset give y 700 instead of 800.
     */
    private fun getCenterLocation(): Location {
        val map = mapView!!
        val currentCenter = map.projection.currentCenter
        val x = map.projection.toPixels(currentCenter, null).x
        val y0 = (map.height - dpToPx(map.resources, offsetDp)) / 2
        return map.projection.fromPixels(x, y0).toLocation()
    }

    /**
     * Passes edges in the order north, east, south, west, and gives null when there is no view or
     * projection.
     */
    private fun getMapBounds(): MapBounds? =
        mapView?.projection?.boundingBox?.let {
            MapBounds(it.latNorth, it.lonEast, it.latSouth, it.lonWest)
        }

    /**
     * Same pixel y as in getCenterLocation, reported to the presenter as the pin's y.
     */
    private fun getCenterOffsetY(): Int = (mapView!!.height - dpToPx(resources, offsetDp)) / 2


    /**
     * Only shows a marker already stored under that key. Unknown keys do nothing.
     */
    override fun showDriverMarker(driverMarker: Car) {
        markersByKey[driverMarker.key]?.apply { setVisible(true) }
    }

    /**
     * Null before the view exists and after it is destroyed. Every `mapView!!` in this class
     * throws at those times.
     */
    private val mapView: MapView?
        get() = view?.findViewById(R.id.osmMapView)

    /**
     * Moves the camera to the location at the default zoom, then reports to the presenter as a
     * finished zoom would.
     */
    override fun updateLocation(location: Location) {
        mapView?.apply {
            lastLocation = location
            val zoom = BuildConfig.DEFAULT_OSM_MAP_ZOOM
            lastZoomLevel = zoom

            calculateZoom(zoom)?.let {
                presenter.updateZoomLevel(it)
            }

            val geoPoint = GeoPoint(
                location.latitude,
                location.longitude
            )

            val projected: Point = projection.toPixels(geoPoint, null)
            val x = projected.x
            val y0 = projected.y

            // Worked example: height 1600 and offsetPx 200 give centerY 600 and offsetY 100, which
            // is half the panel offset.
            val offsetPx = dpToPx(resources, offsetDp)
            val centerY = height / 2 - offsetPx
            val offsetY = (height - offsetPx) / 2 - centerY

            val center = projection.fromPixels(x, y0)

            (controller as MapController).apply {
                setZoom(zoom)
                setCenter(center)
            }

            // Shifts the expected centre up by offsetY pixels, so the location appears in the
            // middle of the area above the panel.
            setExpectedCenter(center, 0, -(offsetY.toLong()))

            presenter.onAddressListChanged()
            // Called directly, bypassing the delay of gestureOverlay, so the presenter gets the
            // new centre, bounds and pin position at once.
            gestureListener.onZoom(ZoomEvent(this, zoomLevelDouble))
        }
    }


    /**
     * Shows a stored marker. If that marker is not among the overlays, including when none is
     * stored or hideRoute has cleared them, hidePickupMarker builds and adds a new one.
     */
    override fun addPickupMarker(pickupPointMarker: PickupPointMarker) {
        pickupMarkers[pickupPointMarker.id]?.apply {
            setVisible(true)
        }
        if (!mapView!!.overlays.contains(pickupMarkers[pickupPointMarker.id])) {
            hidePickupMarker(pickupPointMarker)
        }
    }

    /**
     * Each call adds a fresh grey polyline that is not kept in routeLine, so showDrivers does not
     * remove it. Only hideRoute's overlay clearing does.
     */
    override fun drawRoutePath(listGpsPosition: List<Point2>, widthDp: Float) {
        with(
            Polyline(
                greyColor.value,
                dpToPx(resources, widthDp).toFloat(),
                listGpsPosition
            )
        ) {
            mapView?.apply {
                overlays.apply {
                    add(org.osmdroid.views.overlay.Polyline().apply {
                        outlinePaint.color = strokeColor
                        outlinePaint.strokeWidth = strokeWidth
                        setPoints(this@with.points.map { it.toCoordinates() })
                        outlinePaint.strokeJoin = Paint.Join.ROUND
                        outlinePaint.strokeCap = Paint.Cap.ROUND
                    })
                }
                invalidate()
            }
        }
    }


    /**
     * Switches to the dark tile source.
     */
    override fun clearMap() {
        if (darkMode == false || darkMode == null) {
            darkMode = true
            applyTileSource(mapView!!)
        }
    }

    override fun setClickableOverlay(clickable: Boolean) {
    }

    /**
     * Only stores the panel height. Nothing moves until centerBetween runs.
     */
    override fun setBearing(offset: Float) {
        panelOffset = offset
    }

    /**
     * Removes every overlay, including the attribution, location and marker overlays. The marker
     * maps and gpsMarkers keep their entries, and setZoom or setLastLocation add their overlays
     * back.
     */
    override fun hideRoute() {
        mapView?.apply {
            locationOverlay = null
            routeLine = null
            overlays.clear()
            invalidate()
        }
    }

    /**
     * Shared by addDriverMarker, updatePolyline and showDrivers. Whichever call creates it first
     * fixes its colour and width.
     */
    private var routeLine: org.osmdroid.views.overlay.Polyline? = null
    /**
     * Numbered markers from updateGpsPosition, kept so showDrivers can remove them together with
     * the route line.
     */
    private val gpsMarkers: ArrayList<Marker> = ArrayList()

    /**
     * Switches to the light tile source.
     */
    override fun clearDrivers() {
        if (darkMode == true || darkMode == null) {
            darkMode = false
            applyTileSource(mapView!!)
        }
    }

    /**
     * Removes the route line and all numbered markers, but only when a route line exists. Their
     * markersByKey entries remain.
     */
    override fun showDrivers() {
        if (routeLine != null) {
            mapView?.overlays?.remove(routeLine)
            gpsMarkers.forEach {
                mapView!!.overlays.remove(it)
            }
            gpsMarkers.clear()
            routeLine = null
        }
    }

    override fun updateGpsPosition(i: Int, gpsPosition: Point2) {
        // Labels are 1-based, so index 0 draws "1".
        val markerText = (i.inc()).toString()
        val bitmap = GeoUtils.createTextBitmap(markerText, dpToPx(resources, 16f), context)
        val marker = Car(bitmap, gpsPosition.toString(), gpsPosition)
        val view = mapView ?: return
        if (view.repository == null) return
        val overlay = Marker(view).apply {
            id = marker.key
            position = GeoPoint(marker.position.latitude, marker.position.longitude)
            setAnchor(marker.anchorX, marker.anchorY)
            isFlat = true
            icon = BitmapDrawable(resources, marker.bitmap)
            setOnMarkerClickListener { _, _ -> true }
        }
        gpsMarkers.add(overlay)
        view.overlays.add(overlay)
        // The key is gpsPosition.toString(), so a repeated position replaces the map entry while
        // the earlier marker stays drawn.
        markersByKey[marker.key] = overlay
        view.invalidate()
    }

    /**
     * Evaluated on first use. If there is no context then, BLACK is kept for the fragment's
     * lifetime.
     */
    private val greyColor: Lazy<Int> = lazy {
        context?.let {
            ContextCompat.getColor(it, R.color.colorGrey)
        } ?: Color.BLACK
    }

    @StateStrategyType(SkipStrategy::class)
    override fun addDriver(driver: Driver2, isCourierApp: Boolean) {}

    @StateStrategyType(SkipStrategy::class)
    override fun showPlaceholder() {}

    /**
     * Also used by addCustomMarker. It creates the grey 4 dp route line if missing, so later
     * updatePolyline points extend it.
     */
    override fun addDriverMarker(driver: Car) {
        val map = mapView ?: return
        if (map.repository == null) return
        if (routeLine == null) {
            routeLine = org.osmdroid.views.overlay.Polyline().apply {
                outlinePaint.color = context?.let {
                    ContextCompat.getColor(it, R.color.colorGrey)
                } ?: Color.BLACK
                outlinePaint.strokeWidth = dpToPx(resources, 4f).toFloat()
                outlinePaint.strokeJoin = Paint.Join.ROUND
                outlinePaint.strokeCap = Paint.Cap.ROUND
            }
            map.overlays.add(routeLine)
        }
        val marker: Marker
        try {
            marker = Marker(map).apply {
                id = driver.key
                position = GeoPoint(driver.position.latitude, driver.position.longitude)
                setAnchor(driver.anchorX, driver.anchorY)
                isFlat = true
                icon = BitmapDrawable(resources, driver.bitmap)
                setOnMarkerClickListener { _, _ -> true }
            }
        } catch (ex: NullPointerException) {
            // If marker setup throws a NullPointerException, nothing is added or stored.
            ex.printStackTrace()
            return
        }
        // A repeated key replaces the entry, and the older marker stays among the overlays.
        markersByKey[driver.key] = marker
        map.overlays
            .add(marker)
        map.invalidate()
    }

    /**
     * The view is only touched when a marker is stored, and the entry is dropped either way.
     */
    override fun removePickupMarker(pickupPointMarker: PickupPointMarker) {
        pickupMarkers[pickupPointMarker.id]?.let { marker ->
            mapView!!.overlays.remove(marker)
        }
        pickupMarkers.remove(pickupPointMarker.id)
    }

    /**
     * The view is only touched when a marker is stored, and the entry is dropped either way.
     */
    override fun removeDriverMarker(driver: Car) {
        markersByKey[driver.key]?.let { markerOverlay ->
            mapView!!.overlays
                .remove(markerOverlay)
        }
        markersByKey.remove(driver.key)
        mapView?.invalidate()
    }

    /**
     * Despite its name, this only hides the stored marker. showDriverMarker shows it again.
     */
    override fun updateDriverMarker(marker: Car) {
        markersByKey[marker.key]?.apply {
            setVisible(false)
        }
    }

    override fun updatePolyline(strokeColor: Int, strokeWidth: Float, gpsPosition: Point2) {
        mapView?.apply {
            // Only the first call sets colour and width. Later calls only append a point, so their
            // strokeColor and strokeWidth have no effect.
            if (routeLine == null) {
                routeLine = org.osmdroid.views.overlay.Polyline().apply {
                    outlinePaint.color = strokeColor
                    outlinePaint.strokeWidth = strokeWidth
                    outlinePaint.strokeJoin = Paint.Join.ROUND
                    outlinePaint.strokeCap = Paint.Cap.ROUND
                }
                overlays.add(routeLine)
            }
            // Every call appends one point, so the line grows in call order.
            routeLine?.addPoint(gpsPosition.toCoordinates())
            invalidate()
        }
    }

    /**
     * Zooms in one level, capped at the maximum, e.g. 18.5 with a maximum of 19 becomes 19.
     */
    override fun resetCamera() {
        mapView!!.apply {
            val maxZoom = maxZoomLevel
            val currentZoom = zoomLevelDouble
            val nextZoom = currentZoom + 1f
            (controller as MapController).apply {
                when (nextZoom > maxZoom) {
                    true -> maxZoom
                    else -> nextZoom
                }.also { setZoom(it) }
            }
        }
    }

    override fun showPickupBubble(pickupPointBubble: PickupPointBubble) {
        val markerId = pickupPointBubble.marker.id
        // A null id does nothing. Cancelling first stops a running fade from hiding the bubble
        // again.
        markerId?.let { bubbleMarkers[it] }?.let { marker ->
            bubbleAnimator.cancel()
            marker.setVisible(true)
        }
    }

    /**
     * Stored in markersByKey under marker.position.toString(), the same key removeCustomMarker
     * builds.
     */
    override fun addCustomMarker(marker: CustomMarker) {
        val customBitmap =
            resources.vectorToBitmap(marker.resId)
        addDriverMarker(Car(customBitmap, marker.position.toString(), marker.position))
    }

    /**
     * Only the key reaches removeDriverMarker, so the bitmap built here only serves to construct
     * the Car.
     */
    override fun removeCustomMarker(marker: CustomMarker) {
        val customBitmap =
            resources.vectorToBitmap(marker.resId)
        removeDriverMarker(Car(customBitmap, marker.position.toString(), marker.position))
    }

    /**
     * Removes the location overlay, not the custom markers. setLastLocation then builds a new one.
     */
    override fun clearCustomMarkers() {
        locationOverlay?.let {
            mapView!!.overlays.remove(it)
            locationOverlay = null
        }
    }

    /**
     * Without a context nothing happens. Otherwise the new overlay makes the following
     * setLastLocation take its update branch, which positions and adds it.
     */
    override fun setCurrentLocation(location: Location) {
        context?.let { context ->
            val info = CurrentLocationInfo(location)
            locationOverlay = LocationOverlay(context, info)
            setLastLocation(location)
        }
    }

    /**
     * Centres on pinLocation, then sets a zoom from zoomLevel, a share of the zoom range, and
     * scrolls by the panel offset.
     */
    override fun centerBetween(pinLocation: Location, userLocation: Location, zoomLevel: Double) {
        mapController?.apply {
            // Запоминаем последние выбранные позиции
            lastLocation = pinLocation
            val zoom = BuildConfig.DEFAULT_OSM_MAP_ZOOM
            lastZoomLevel = zoom
            calculateZoom(zoom)?.let {
                presenter.updateZoomLevel(it)
            }

            // Центрируем стартовую точку (откуда везет такси)
            setZoom(zoom)
            setCenter(
                GeoPoint(
                    pinLocation.latitude,
                    pinLocation.longitude
                )
            )

            // Масштабируем долю диапазона зума и ограничиваем её пределами карты
            val tempZoom: Double? = mapView?.let { (it.maxZoomLevel - it.minZoomLevel) * zoomLevel }
            // Example: min 2, max 19 and zoomLevel 0.5 give a span of 8.5, scaled to 11.9 and used
            // as is. A result beyond the limits is clamped to them.
            tempZoom?.let { span ->
                val scaledZoom = span * 1.4
                val clampedZoom = mapView?.let {
                    when {
                        scaledZoom < it.minZoomLevel -> it.minZoomLevel
                        scaledZoom > it.maxZoomLevel -> it.maxZoomLevel
                        else -> scaledZoom
                    }
                }
                clampedZoom?.let { setZoom(it) }
            }

            var factor = 0f

            // Example: if half the height is 400 dp and panelOffset is 150, distance is 100 and
            // factor 50. With panelOffset 100, distance is 200, so factor stays 100.
            if (panelOffset != 0f) {
                val screenCenterInDp = pxToDp(resources, mapView!!.height / 2)
                val distance = screenCenterInDp.minus(panelOffset.times(2))

                factor = when {
                    panelOffset.minus(distance) > 0f -> panelOffset.minus(distance)
                    else -> panelOffset
                }
            }

            (mapView!!.controller as MapController).scrollBy(
                dpToPx(resources, 0f),
                dpToPx(resources, factor)
            )
            presenter.onAddressListChanged()
        }
    }

    override fun setMapType(mapName: String) {
    }

    /**
     * Removing and adding back moves the overlay to the end of the list, so it draws above other
     * overlays.
     */
    override fun setLastLocation(location: Location) {
        val overlay = locationOverlay
        if (overlay == null) {
            setCurrentLocation(location)
        } else {
            mapView!!.overlays.remove(overlay)
            overlay.setAccuracy(location.accuracy.toInt())
            val point = GeoPoint(location.latitude, location.longitude)
            overlay.setLocation(point)
            mapView!!.overlays.add(overlay)
        }
    }

    /**
     * Builds a hidden bubble marker at the marker's address point. It does nothing without a view,
     * context, address point or map repository.
     */
    override fun addPickupBubble(pickupPointBubble: PickupPointBubble) {
        val map = mapView ?: return
        context?.let {
            // A null id is stored under 0, which updatePickupBubble and removePickupBubble also
            // use.
            val markerId = pickupPointBubble.marker.id ?: 0L
            val position = pickupPointBubble.marker.address.point
                ?: return
            if (map.repository == null) return
            Marker(map).apply {
                id = markerId.toString()
                isFlat = true
                setPosition(position.toCoordinates())
                setVisible(false)
                val bubbleBitmap = createPickupBubbleBitmap(it, pickupPointBubble)
                icon = BitmapDrawable(resources, bubbleBitmap)
                title = markerId.toString()
                // The click is consumed, so osmdroid opens no info window.
                setOnMarkerClickListener { clicked, _ ->
                    onPickupBubbleClick(clicked)
                    true
                }
                // A negative vertical anchor puts the geographic point above the icon's top edge,
                // so the bubble hangs just below the position.
                setAnchor(0.5f, -0.15f)
                map.overlays.add(this)
                bubbleMarkers[markerId] = this
                map.invalidate()
            }
        }
    }

    /**
     * Despite its name, this fades the bubble out: the shared animator runs 1 to 0 over 300 ms and
     * the marker is hidden once the value reaches 0.
     */
    override fun updatePickupBubble(pickupPointBubble: PickupPointBubble) {
        val markerId = pickupPointBubble.marker.id ?: 0L
        bubbleMarkers[markerId]?.let { marker ->
            bubbleAnimator.duration = 300L
            // All bubbles share one animator, so old listeners are dropped and only this marker is
            // driven. A later call for another bubble takes it over.
            bubbleAnimator.removeAllUpdateListeners()
            bubbleAnimator.addUpdateListener { animation ->
                marker.setVisible((animation.animatedValue as Float) > 0f)
                mapView?.invalidate()
            }
            bubbleAnimator.start()
        }
    }

    /**
     * Cancelling first keeps a running fade from touching a marker that is being removed.
     */
    override fun removePickupBubble(pickupPointBubble: PickupPointBubble) {
        val markerId = pickupPointBubble.marker.id ?: 0L
        bubbleMarkers[markerId]?.let { marker ->
            bubbleAnimator.cancel()
            mapView!!.overlays.remove(marker)
        }
        bubbleMarkers.remove(markerId)
    }

    /**
     * Animates in 400 ms, at the same zoom, so the marker lands in the middle of the area above
     * the panel, and tells the presenter of the selection.
     */
    override fun showPickupMarker(pickupPointMarker: PickupPointMarker) {
        val map = mapView ?: return
        val point = pickupPointMarker.position?.toCoordinates() ?: return
        val projected: Point = map.projection.toPixels(point, null)
        val x = projected.x
        val y0 = projected.y

        // Uses mapHeight rather than the view height. With mapHeight 1600 and offsetPx 200,
        // offsetY is 100, the centre goes 100 px below the marker and the marker shows at y 700.
        val offsetPx = dpToPx(resources, offsetDp)
        val centerY = mapHeight / 2 - offsetPx
        val offsetY = (mapHeight - offsetPx) / 2 - centerY

        val shiftedCenter = map.projection.fromPixels(x, y0 + offsetY)
        presenter.selectPickupPoint(pickupPointMarker)

        // Lets handleMapTouch stop this animation when the user drags.
        animating = true

        (map.controller as MapController).animateTo(
            shiftedCenter,
            map.zoomLevelDouble,
            400L
        )
    }

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setMapInteractive(enabled: Boolean) {
    }

    /**
     * Same camera move and presenter updates as updateLocation.
     */
    override fun refreshLocation(location: Location) {
        updateLocation(location)
    }

    /**
     * Despite its name, this zooms out one level, held at the minimum, and does not use any
     * location.
     */
    override fun moveCameraToUser() {
        mapView!!.apply {
            val minZoom = minZoomLevel
            val currentZoom = zoomLevelDouble
            val nextZoom = currentZoom - 1f
            (controller as MapController).apply {
                when (nextZoom < minZoom) {
                    true -> minZoom
                    else -> nextZoom
                }.also { setZoom(it) }
            }
        }
    }

    /**
     * Only hides the stored marker. addPickupMarker shows it again.
     */
    override fun updatePickupMarker(pickupPointMarker: PickupPointMarker) {
        pickupMarkers[pickupPointMarker.id]?.apply {
            setVisible(false)
        }
    }

    /**
     * Despite its name, this builds and adds the pickup marker, with its tariff icon, and replaces
     * any stored entry for that id.
     */
    override fun hidePickupMarker(pickupPointMarker: PickupPointMarker) {
        val map = mapView ?: return
        if (map.repository == null) return
        val point = pickupPointMarker.position ?: return
        val marker: Marker
        try {
            marker = Marker(map).apply {
                id = pickupPointMarker.id.toString()
                position = GeoPoint(point.latitude, point.longitude)
                isFlat = true
                val bitmap = TariffIcons.renderToBitmap(
                    map.context,
                    pickupPointMarker.resId,
                    pickupPointMarker.color
                )
                icon = BitmapDrawable(resources, bitmap)
                // The title carries the id that onPickupMarkerClick passes to the presenter.
                title = pickupPointMarker.id.toString()
                setOnMarkerClickListener { clicked, _ ->
                    onPickupMarkerClick(clicked)
                    true
                }
                setAnchor(0.5f, 0.40f)
            }
        } catch (ex: NullPointerException) {
            // On a NullPointerException during setup, nothing is stored or added.
            ex.printStackTrace()
            map.invalidate()
            return
        }
        pickupMarkers[pickupPointMarker.id] = marker
        map.overlays.add(marker)
        map.invalidate()
    }

    /**
     * Выводит все выбранные точки на экран
     * @param pxOffset отступ для выбранных точек от краев экрана(dp)
     */
    override fun drawGpsPositions(gpsPositionList: List<Point2>, pxOffset: Float) {
        val points = gpsPositionList
            .map { GeoPoint(
                it.latitude,
                it.longitude
            ) }
        // With an empty list the extremes stay at plus and minus Double.MAX_VALUE and the box is
        // built from them.
        var maxLatitude = -Double.MAX_VALUE
        var maxLongitude = -Double.MAX_VALUE
        var minLatitude = Double.MAX_VALUE
        var minLongitude = Double.MAX_VALUE
        for (point in points) {
            val latitude = point.latitude
            val longitude = point.longitude
            minLatitude = minOf(minLatitude, latitude)
            minLongitude = minOf(minLongitude, longitude)
            maxLatitude = maxOf(maxLatitude, latitude)
            maxLongitude = maxOf(maxLongitude, longitude)
        }
        val border = BoundingBox(maxLatitude, maxLongitude, minLatitude, minLongitude)
        val offset = dpToPx(resources, pxOffset)
        mapView?.apply {
            val halfHeight = mapHeight / 2
            val availableHeight = offset - halfHeight
            // The top 48 dp stay clear for the toolbar, as the Google map's padding keeps them.
            val top = dpToPx(resources, 48f)
            var zoom = TileSystemWebMercator().getBoundingBoxZoom(
                border,
                mapWidth,
                mapHeight - offset - top
            )
            // A NaN fit zoom falls back to the maximum zoom.
            if (zoom.isNaN()) {
                zoom = BuildConfig.MAX_ZOOM_LEVEL_OSM
            }
            // A fit zoom outside the allowed range only centres on the box at the default zoom
            // through updateLocation.
            when (zoom < BuildConfig.MIN_ZOOM_LEVEL_OSM || zoom > BuildConfig.MAX_ZOOM_LEVEL_OSM) {
                true -> updateLocation(GeoPoint(border.centerLatitude, border.centerLongitude).toLocation())
                else -> (controller as MapController).apply {
                    // The fit zoom is reduced by 0.8. The first shift brings the centre to the
                    // panel's top, the second up by half the free height between the toolbar and
                    // the panel. For example, mapHeight 1600, offset 200 and top 96 give shifts of
                    // -600 and 652, so the centre lies at 748, halfway between 96 and 1400.
                    setZoom(zoom - 0.8f)
                    setCenter(GeoPoint(border.centerLatitude, border.centerLongitude))
                    scrollBy(0, availableHeight)
                    scrollBy(0, (mapHeight - offset - top) / 2)
                }
            }
            invalidate()
        }
    }

    /**
     * Applies the light tile source without setting darkMode, so the first clearMap or
     * clearDrivers still reloads tiles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val map = mapView!!
        TileSourceFactory.createTileSource(false)?.let {
            mapView!!.setTileProvider(MapTileProviderBasic(map.context, it))
        }
        map.setMultiTouchControls(true)
        map.isTilesScaledToDpi = true
        map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        // Returning false lets the MapView still handle the gesture after handleMapTouch has
        // looked at it.
        map.setOnTouchListener { _, event ->
            handleMapTouch(map, event)
            false
        }
        val controller = mapView!!.controller as MapController
        // Restores the camera kept from an earlier view, falling back to the default zoom.
        lastLocation?.let {
            controller.setCenter(GeoPoint(it.latitude, it.longitude))
        }
        val zoom = lastZoomLevel ?: BuildConfig.DEFAULT_OSM_MAP_ZOOM
        controller.setZoom(zoom)
        mapController = controller
        // Запоминаем размеры карты для расчёта смещений камеры
        mapView!!.viewTreeObserver.addOnGlobalLayoutListener(MapLayoutListener(this))
    }

    override fun onResume() {
        super.onResume()

        // Pan mode keeps the map from resizing when the keyboard opens while this fragment is
        // resumed. onPause restores resize mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        mapView!!.addMapListener(scrollListener)
        mapView!!.addMapListener(gestureOverlay)
    }

    /**
     * Removing both listeners stops presenter callbacks while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        mapView!!.removeMapListener(scrollListener)
        mapView!!.removeMapListener(gestureOverlay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fires for every scroll and zoom step. onCameraMoveStarted is skipped while the map runs an
     * animation, such as the one from showPickupMarker.
     */
    private val scrollListener = object : MapListener {

        override fun onScroll(event: ScrollEvent): Boolean {
            presenter.onAddressesChanged()
            if (!event.source.isAnimating) {
                presenter.onCameraMoveStarted()
            }
            return true
        }

        override fun onZoom(event: ZoomEvent): Boolean {
            lastZoomLevel = event.zoomLevel
            calculateZoom(event.zoomLevel)?.let {
                presenter.updateZoomLevel(it)
            }

            presenter.onAddressesChanged()
            if (!event.source.isAnimating) {
                presenter.onCameraMoveStarted()
            }
            return true
        }
    }

    /**
     * Wrapped by gestureOverlay, so it reports once movement pauses. Both callbacks send the
     * panel-adjusted centre, the bounds and the pin position, which is half the width and
     * getCenterOffsetY.
     */
    private val gestureListener = object : MapListener {

        override fun onScroll(event: ScrollEvent): Boolean {
            val map = mapView ?: return false
            val center = getCenterLocation()
            lastLocation = center
            presenter.onCameraMoved(center, getMapBounds())
            presenter.onCameraIdle(center, getMapBounds())
            presenter.onPinPositionChanged(map.width / 2, getCenterOffsetY())
            return true
        }

        override fun onZoom(event: ZoomEvent): Boolean {
            val map = mapView ?: return false
            val center = getCenterLocation()
            lastZoomLevel = event.zoomLevel
            lastLocation = center
            val zoomLevel = calculateZoom(event.zoomLevel)
            zoomLevel?.let {
                presenter.updateZoomLevel(it)
            }
            presenter.onCameraMoved(center, getMapBounds())
            presenter.onCameraIdle(center, getMapBounds())
            presenter.onPinPositionChanged(map.width / 2, getCenterOffsetY())
            return true
        }
    }

    private val gestureOverlay = DelayedMapListener(gestureListener)

    /**
     * Values run from 1 to 0. updatePickupBubble configures and starts it, and showPickupBubble
     * and removePickupBubble cancel it.
     */
    private val bubbleAnimator = ValueAnimator.ofFloat(1f, 0f)

    /**
     * At the first drag during a showPickupMarker animation, it stops the animation where it is
     * and reports a camera move start.
     */
    private fun handleMapTouch(mapView: MapView, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (animating) {
                    animating = false
                    (mapView.controller as MapController).stopAnimation(false)
                    presenter.onCameraMoveStarted()
                }
            }
        }
    }

    private fun onPickupBubbleClick(marker: Marker) {
        presenter as MapPresenter
    }

    /**
     * A marker without a title sends an empty string.
     */
    private fun onPickupMarkerClick(marker: Marker) {
        presenter.selectPickupPointById(marker.title ?: "")
    }

}
