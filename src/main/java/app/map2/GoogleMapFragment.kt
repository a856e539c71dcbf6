/*
 * Shows a Google Maps view from a child SupportMapFragment and carries out MapViewContract calls
 * by adding, hiding and removing markers, circles and polylines and by moving the camera. Until
 * getMapAsync delivers the map in onMapReady, map is null and almost every call does nothing.
 * Overlays are tracked in three hash maps (by string key, by pickup id and by bubble id), a GPS
 * marker list and single fields for the route line, accuracy circle and location marker; hideRoute
 * resets these together with map.clear(). Camera events go back to the presenter as a zoom
 * fraction, the camera target, the visible bounds and the target's pixel position.
 */
package app.map2

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.Polyline as PolylineOverlay
import com.gartebex.client.voyazhustilimsk.R
import app.constants.OrderStateConstants
import app.icons.VectorIconPainter
import app.listeners.coordinatesToLatLng
import app.listeners.createPickupBubbleBitmap
import app.listeners.dpToPx
import app.listeners.drawableToBitmap
import app.listeners.toLatLng
import app.listeners.vectorToBitmap
import app.order2.Car
import app.order2.CurrentLocationInfo
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.Point2
import app.order2.MapBounds
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import app.order2.Polyline
import app.ui.BaseFragment
import app.utils.GeoUtils
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class GoogleMapFragment : BaseFragment(), MapViewContract, OnMapReadyCallback {
    /**
     * Layout inflated by BaseFragment through layoutResId.
     */
    private val layoutId: Int = R.layout.fragment_google

    /**
     * Last value passed to setZoom, in dp, applied as the map's bottom padding.
     */
    private var padding = 0f
    /**
     * Assigned in onMapReady. Every map?. call is a no-op before then, so contract calls that
     * arrive early are dropped, not queued.
     */
    private var map: GoogleMap? = null
    /**
     * Markers from addDriverMarker keyed by Car.key. addCustomMarker and removeCustomMarker both
     * build the key from position.toString(), so the same CustomMarker position finds the same
     * entry.
     */
    private val markersByKey = hashMapOf<String, Marker>()
    /**
     * Pickup-point markers keyed by PickupPointMarker.id. Entries are created only by
     * hidePickupMarker.
     */
    private val markersById = hashMapOf<Long, Marker>()
    /**
     * Bubble markers keyed by the bubble's marker id. A null id maps to 0L, so all bubbles without
     * an id share one slot and only the first of them is added.
     */
    private val pickupBubbleMarkers = hashMapOf<Long, Marker>()
    /**
     * A single alpha animator from 1 to 0 shared by all bubbles. Starting it for one bubble
     * replaces its update listener, and cancelling it for any bubble stops whichever bubble is
     * fading.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(1f, 0f)

    /**
     * Screen y of the visible region's near-left corner, captured only on the first onMapReady.
     */
    private var startPixelY: Double? = null

    /**
     * Numbered markers added by updateGpsPosition and removed as a group by showDrivers.
     */
    private val gpsMarkers = arrayListOf<Marker>()
    /**
     * Created on the first updatePolyline call and then grown one point at a time.
     */
    private var routePolyline: PolylineOverlay? = null
    private var accuracyCircle: Circle? = null
    private var currentLocationMarker: Marker? = null

    /**
     * Resolved on first access and cached. If no context is attached at that moment, black is
     * cached for the fragment's lifetime.
     */
    private val greyColor by lazy {
        val color = context?.let {
            ContextCompat.getColor(
                it,
                R.color.colorGrey
            )
        }
        color ?: Color.BLACK
    }

    /**
     * Runs when the camera settles and reports zoom, target, bounds and pin pixel to the
     * presenter.
     */
    private var cameraChangeListener =
        GoogleMap.OnCameraIdleListener {
            onCameraChangeUpdate()
        }

    /**
     * Fires repeatedly during any camera motion, gestures and programmatic moves alike.
     */
    private var cameraMoveListener = GoogleMap.OnCameraMoveListener {
        onCameraStopped()
    }
    /**
     * A cancelled camera move (the user dragged during an animation) counts as the user moving the
     * map.
     */
    private var cameraCancelListener = GoogleMap.OnCameraMoveCanceledListener { onMapIdle() }

    /**
     * Calls createPresenter() on the parent every time it is read. The cast throws if the parent
     * is not a BaseMapFragment.
     */
    private val mapPresenter
        get() = (parentFragment as BaseMapFragment<*, *>).createPresenter()

    override val layoutResId: Int get() = layoutId

    /**
     * Fades out all bubbles by setting alpha to 0. They stay invisible after onResume until
     * showPickupBubble sets alpha back to 1.
     */
    override fun onPause() {
        super.onPause()

        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        pickupBubbleMarkers.values.forEach { it.alpha = 0f }
    }


    /**
     * Switches the window to pan mode while visible; onPause restores resize mode.
     */
    override fun onResume() {
        super.onResume()

        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * The child SupportMapFragment must exist in the layout, or the cast throws. getMapAsync later
     * calls onMapReady on this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (childFragmentManager.findFragmentById(R.id.googleMapFragment) as SupportMapFragment).also {
            childFragmentManager.findFragmentById(R.id.googleMapFragment)?.view?.let {
            }
            it.getMapAsync(this)
        }

    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        // Keeps the instance that every other method reaches through the nullable map field.
        map = googleMap
        map?.apply {
            uiSettings.apply {
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
                isCompassEnabled = false
            }

            setOnMapLongClickListener {
            }
            // Set only the first time, so a second onMapReady keeps the earlier value.
            if (startPixelY == null) {
                startPixelY =
                    projection.toScreenLocation(projection.visibleRegion.nearLeft).y.toDouble()
            }

            // Listeners are attached before presenter.onMapReady, so camera moves the presenter
            // triggers from that call already reach the presenter.
            setOnCameraIdleListener(cameraChangeListener)
            setOnCameraMoveListener(cameraMoveListener)
            setOnCameraMoveCanceledListener(cameraCancelListener)
            // Only info-window clicks reach onMarkerClicked; a plain marker tap is not routed
            // there.
            setOnInfoWindowClickListener { onMarkerClicked(it) }
            setOnMapClickListener { onMapClicked() }

            mapPresenter.onMapReady()

        }
    }

    /**
     * Only toggles visibility of an existing marker; an unknown key does nothing.
     * updateDriverMarker is the hiding counterpart.
     */
    override fun showDriverMarker(marker: Car) {
        markersByKey[marker.key]?.isVisible = true
    }


    override fun refreshLocation(location: Location) {
        updateLocation(location)
    }

    /**
     * Wraps the vector icon in a Car whose key is the position's string form, then adds it like a
     * driver marker.
     */
    override fun addCustomMarker(customMarkerModel: CustomMarker) {
        addDriverMarker(
            Car(
                vectorToBitmap(
                    resources,
                    customMarkerModel.resId
                ),
                customMarkerModel.position.toString(),
                customMarkerModel.position
            )
        )
    }

    override fun updateDriverMarker(marker: Car) {
        markersByKey[marker.key]?.isVisible = false
    }

    /**
     * Removes only the current-location marker and accuracy circle. Markers added by
     * addCustomMarker stay in markersByKey and on the map.
     */
    override fun clearCustomMarkers() {
        currentLocationMarker?.remove()
        accuracyCircle?.remove()
        accuracyCircle = null
        currentLocationMarker = null
    }

    /**
     * Rebuilds a Car with the same position-derived key so removeDriverMarker finds the entry. The
     * rendered bitmap itself is not used for the lookup.
     */
    override fun removeCustomMarker(customMarkerModel: CustomMarker) {
        removeDriverMarker(
            Car(
                vectorToBitmap(
                    resources,
                    customMarkerModel.resId
                ),
                customMarkerModel.position.toString(),
                customMarkerModel.position
            )
        )
    }

    /**
     * Takes the marker off the map and then drops its entry. An unknown key is a no-op.
     */
    override fun removeDriverMarker(marker: Car) {
        markersByKey[marker.key]?.remove()
        markersByKey.remove(marker.key)
    }

    /**
     * The marker is stored only if the map exists and returns one, so a later show or remove on
     * this key works only after a successful add.
     */
    override fun addDriverMarker(marker: Car) {
        map?.addMarker(
            MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(marker.bitmap))
                .anchor(marker.anchorX, marker.anchorY)
                .position(LatLng(marker.position.latitude, marker.position.longitude))
        )?.let { markersByKey[marker.key] = it }
    }

    @StateStrategyType(SkipStrategy::class)
    override fun addDriver(driver: Driver2, insertion: Boolean) = Unit

    /**
     * Cancels the shared animator even if another bubble is fading, then removes the marker from
     * the map and drops its entry.
     */
    override fun removePickupBubble(pickupPointBubble: PickupPointBubble) {
        val idBubble = pickupPointBubble.marker.id ?: 0L
        pickupBubbleMarkers[idBubble]?.run {
            pulseAnimator.cancel()
            remove()
        }
        pickupBubbleMarkers.remove(idBubble)
    }


    /**
     * Fades the bubble from alpha 1 to 0 over 300 ms. Clearing the old listeners first means a
     * bubble that was fading before freezes at its current alpha; for example, bubble A stops at
     * 0.4 when bubble B starts.
     */
    override fun updatePickupBubble(pickupPointBubble: PickupPointBubble) {
        val idBubble: Long = pickupPointBubble.marker.id ?: 0L
        pickupBubbleMarkers[idBubble]?.run {
            pulseAnimator.apply {
                pulseAnimator.duration = 300
                pulseAnimator.removeAllUpdateListeners()
                pulseAnimator.addUpdateListener { this@run.alpha = it.animatedValue as Float }
                pulseAnimator.start()
            }
        }
    }

    /**
     * Stops any fade and makes the bubble fully opaque and visible. Bubbles are added hidden, so
     * this is the call that first shows them.
     */
    override fun showPickupBubble(pickupPointBubble: PickupPointBubble) {
        val idBubble: Long = pickupPointBubble.marker.id ?: 0L
        pickupBubbleMarkers[idBubble]?.run {
            pulseAnimator.cancel()
            alpha = 1f
            isVisible = true
        }
    }

    /**
     * Needs both the map and a context. It skips bubbles already added and bubbles whose address
     * has no point. The marker starts invisible, and the -0.1 anchor places the bubble image just
     * below the coordinate.
     */
    override fun addPickupBubble(pickupPointBubble: PickupPointBubble) {
        map?.let { googleMap ->
            context?.let { context ->
                val idBubble: Long = pickupPointBubble.marker.id ?: 0L
                if (!pickupBubbleMarkers.containsKey(idBubble)) {
                    pickupPointBubble.marker.address.point?.let { position ->
                        val bitmap = createPickupBubbleBitmap(context, pickupPointBubble)
                        googleMap.addMarker(
                            MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .position(LatLng(position.latitude, position.longitude))
                                .visible(false)
                                .anchor(0.5f, -0.1f)
                                .title(idBubble.toString())
                        )?.let {
                            // The tag lets onMarkerClicked tell bubbles apart from pickup markers,
                            // because both carry their id as the title.
                            it.tag = "bubble"
                            pickupBubbleMarkers[idBubble] = it
                        }
                    }
                }
            }
        }
    }

    @StateStrategyType(SkipStrategy::class)
    override fun restoreZoom() = Unit

    /**
     * Zooms out one level around the current target; it does not move the camera to any location.
     */
    override fun moveCameraToUser() {
        map?.moveCamera(CameraUpdateFactory.zoomOut())
    }

    /**
     * The camera is centred on pinLocation only; userLocation is used just for the location
     * marker. A zoom of 0.0 means use the fraction DEFAULT_ZOOM_LEVEL_OSM / MAX_ZOOM_LEVEL_OSM.
     */
    override fun centerBetween(pinLocation: Location, userLocation: Location, zoom: Double) {
        map?.apply {
            val zoomLevel = if (zoom == 0.0) {
                val zoomA = OrderStateConstants.DEFAULT_ZOOM_LEVEL_OSM

                val zoomD = OrderStateConstants.MAX_ZOOM_LEVEL_OSM
                zoomForFraction((zoomA / zoomD.toDouble()))
            } else {
                zoomForFraction(zoom)
            }
            // Zoom out slightly and keep the level within the map's zoom range.
            val adjustedZoomLevel =
                zoomLevel?.times(0.95f)?.let {
                    // For example, a fraction of 0.5 with zoom range 2 to 21 gives 9.5 from
                    // zoomForFraction, then 9.025 after ×0.95. That is within range, so it is
                    // kept.
                    when {
                        it < (minZoomLevel) -> minZoomLevel
                        it > (maxZoomLevel) -> maxZoomLevel
                        else -> it
                    }
                }
            // Null only when there is no map, in which case the camera is left where it is.
            adjustedZoomLevel?.toFloat()?.let {
                val cameraPosition = CameraPosition.Builder()
                    .target(pinLocation.toLatLng())
                    .zoom(it)
                    .build()
                moveCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition)
                )
            }
            setCurrentLocation(userLocation)
            // Runs after the camera move, so visibleRegion() reports the new bounds around
            // pinLocation.
            mapPresenter.onAddressListChanged()
            mapPresenter.onCameraMoved(pinLocation, visibleRegion())
        }
    }

    /**
     * Moves the existing marker, but setCurrentLocation then removes it and the circle and draws
     * both again at the same point.
     */
    override fun setLastLocation(currentLocation: Location) {
        currentLocationMarker?.setPosition(currentLocation.toLatLng())
        setCurrentLocation(currentLocation)
    }

    override fun removeOverlayFragment() {

    }

    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun setClickableOverlay(isClickable: Boolean) = Unit

    override fun setBearing(bearing: Float) = Unit

    /**
     * Uses the value as the bottom padding in dp, with a fixed 48 dp top padding. Padding shifts
     * where the camera target appears on screen, so the pin pixel is reported again afterwards.
     */
    override fun setZoom(zoom: Float) {
        padding = zoom
        val topPadding = dpToPx(resources, 48f)
        map?.setPadding(0, topPadding, 0, dpToPx(resources, padding))
        mapPresenter.run {
            onPinPositionChanged(cameraPixelX(), cameraPixelY())
        }
    }

    @StateStrategyType(SkipStrategy::class)
    override fun clearMap() = Unit

    @StateStrategyType(SkipStrategy::class)
    override fun clearDrivers() = Unit

    override fun setMapInteractive(isInteractive: Boolean) = Unit

    /**
     * Because every tracked collection is reset, later show, hide or remove calls on old ids do
     * nothing until the overlays are added again.
     */
    override fun hideRoute() {
        markersById.clear()
        markersByKey.clear()
        pickupBubbleMarkers.clear()
        routePolyline = null
        accuracyCircle = null
        // clear() removes every marker, circle and polyline on the map. markersById, markersByKey,
        // pickupBubbleMarkers, routePolyline and accuracyCircle are reset to match.
        map?.clear()
    }

    /**
     * Zooms in one level around the current target.
     */
    override fun resetCamera() {
        map?.moveCamera(CameraUpdateFactory.zoomIn())
    }

    override fun setMapType(mapName: String) = Unit

    @StateStrategyType(SkipStrategy::class)
    override fun showPlaceholder() {

    }

    /**
     * A marker without a position does nothing. Otherwise the camera animates to the point and the
     * presenter is told of the selection at once, without waiting for the animation to end.
     */
    override fun showPickupMarker(pickupPointMarker: PickupPointMarker) {
        pickupPointMarker.position?.run {
            val cameraUpdate = CameraUpdateFactory.newLatLng(this.coordinatesToLatLng())
            map?.apply {
                animateCamera(cameraUpdate)
            }
            mapPresenter.selectPickupPoint(pickupPointMarker)
        }

    }

    /**
     * Hides the marker but keeps its entry, so addPickupMarker can show it again without
     * rebuilding it.
     */
    override fun updatePickupMarker(pickupPointMarker: PickupPointMarker) {
        markersById[pickupPointMarker.id]?.isVisible = false
    }

    /**
     * hidePickupMarker is what creates the marker, so the first call builds it and the next line
     * makes it visible.
     */
    override fun addPickupMarker(pickupPointMarker: PickupPointMarker) {
        if (markersById[pickupPointMarker.id] == null) hidePickupMarker(pickupPointMarker)
        markersById[pickupPointMarker.id]?.isVisible = true
    }

    override fun removePickupMarker(pickupPointMarker: PickupPointMarker) {
        markersById[pickupPointMarker.id]?.remove()
        markersById.remove(pickupPointMarker.id)
    }

    /**
     * Requires the map and a position; requireContext throws when the fragment is detached. The
     * marker is added visible, and its id goes into the title so onMarkerClicked can read it back.
     */
    override fun hidePickupMarker(pickupPointMarker: PickupPointMarker) {
        val googleMap = map
        val position = pickupPointMarker.position
        if (googleMap != null && position != null) {
            val context = requireContext()
            val iconRes = pickupPointMarker.resId
            val color = pickupPointMarker.color
            val view = ImageView(context)
            val iconPainter = VectorIconPainter(context, iconRes, view)
            // When a color is given, it tints the vector path before the drawable is rasterised
            // below.
            color?.let { iconPainter.path().setFillColor(it) }
            // Render the tinted drawable into a bitmap for the marker icon.
            val icon = view.drawable?.let { drawable ->
                val height = drawable.intrinsicHeight
                val width = drawable.intrinsicWidth
                drawable.setBounds(0, 0, width, height)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                // If the ImageView ends up without a drawable, icon stays null and the marker uses
                // the map's default icon.
                BitmapDescriptorFactory.fromBitmap(bitmap)
            }
            googleMap.addMarker(
                MarkerOptions().icon(icon)
                    .position(LatLng(position.latitude, position.longitude))
                    .anchor(0.5f, 0.5f)
                    .title(pickupPointMarker.id.toString())
            )?.let { markersById[pickupPointMarker.id] = it }
        }
    }

    /**
     * Jumps to the location at DEFAULT_ZOOM_LEVEL, redraws the accuracy circle and marker, then
     * reports the move and idle state with the bounds after the move.
     */
    override fun updateLocation(location: Location) {
        map?.apply {
            moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location.toLatLng(),
                    OrderStateConstants.DEFAULT_ZOOM_LEVEL.toFloat()
                )
            )

            setCurrentLocation(location)
            mapPresenter.onAddressListChanged()
            mapPresenter.onCameraMoved(location, visibleRegion())
            mapPresenter.onCameraIdle(cameraLocation(), visibleRegion())
        }
    }

    /**
     * Removes the numbered GPS markers and the incremental route line. Lines from drawRoutePath
     * are not tracked and stay until hideRoute clears the map.
     */
    override fun showDrivers() {
        gpsMarkers.forEach { it.remove() }
        gpsMarkers.clear()
        routePolyline?.remove()
        routePolyline = null
    }

    /**
     * rectHeight is converted from dp to pixels for the stroke width, and the line is drawn in
     * greyColor. The returned overlay is not kept.
     */
    override fun drawRoutePath(listGpsPosition: List<Point2>, rectHeight: Float) {
        val style = Polyline(
            greyColor,
            dpToPx(resources, rectHeight).toFloat(), listGpsPosition
        )

        map?.apply {
            addPolyline(
                PolylineOptions()
                    .color(style.strokeColor)
                    .width(style.strokeWidth)
                    .addAll(style.points.map { it.coordinatesToLatLng() })
            )
        }
    }

    /**
     * The fit area is the full screen width by the screen height minus rectHeight in pixels. An
     * empty list returns before the map is touched.
     */
    override fun drawGpsPositions(gpsPositionList: List<Point2>, rectHeight: Float) {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels - dpToPx(resources, rectHeight)
        if (gpsPositionList.isEmpty()) return
        val bounds = gpsPositionList.fold(LatLngBounds.Builder()) { builder, position ->
            builder.include(LatLng(position.latitude, position.longitude))
        }.build()

        map?.apply {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0))

            // calculateZoomForBounds itself moves the camera several times, and these moves
            // replace that state. For example, with maxZoomLevel 21, a computed 20.9 gives 21.1,
            // which is over the limit, so the camera falls back to updateLocation at
            // DEFAULT_ZOOM_LEVEL.
            if (calculateZoomForBounds(bounds) + 0.2f > maxZoomLevel) updateLocation(
                Location("").apply {
                    latitude = bounds.center.latitude
                    longitude = bounds.center.longitude
                }) else {
                moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, calculateZoomForBounds(bounds) + 0.2f))
            }
        }
    }

    /**
     * Labels are 1-based, so index 0 shows "1". Each call adds a new marker; nothing is replaced.
     */
    override fun updateGpsPosition(index: Int, position: Point2) {
        val mapMarker = Car(
            GeoUtils.createTextBitmap(
                (index + 1).toString(),
                dpToPx(resources, 16f), context
            ),
            position.toString(),
            position
        )

        map?.addMarker(
            MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(mapMarker.bitmap))
                .anchor(mapMarker.anchorX, mapMarker.anchorY)
                .position(
                    LatLng(
                        mapMarker.position.latitude,
                        mapMarker.position.longitude
                    )
                )
        )?.let { markerData ->
            gpsMarkers.add(markerData)
        }
    }

    /**
     * Color and width take effect only when the line is first created. If the map is null, nothing
     * is created and the point is dropped.
     */
    override fun updatePolyline(@ColorInt strokeColor: Int, strokeWidth: Float, position: Point2) {
        if (routePolyline == null) {
            routePolyline = map?.addPolyline(
                PolylineOptions()
                    .color(strokeColor)
                    .width(strokeWidth)
            )
        }

        // The point list is read, extended and assigned back through the points setter, which is
        // what updates the drawn line.
        routePolyline?.points?.apply {
            add(position.coordinatesToLatLng())
            routePolyline?.points = this
        }
    }

    /**
     * Removes the previous circle and marker first, so at most one of each is shown. The circle's
     * radius is the fix's accuracy in meters, and it is drawn only when that accuracy is positive.
     */
    override fun setCurrentLocation(currentLocation: Location) {
        val position = CurrentLocationInfo(currentLocation)

        accuracyCircle?.remove()
        currentLocationMarker?.remove()

        if (position.location.accuracy > 0) {
            accuracyCircle = map?.addCircle(
                CircleOptions()
                    .center(position.location.toLatLng())
                    .radius(position.location.accuracy.toDouble())
                    .strokeWidth(position.strokeWidth)
                    .strokeColor(
                        ContextCompat.getColor(
                            requireContext(), position.strokeColorRes
                        )
                    )
                    .fillColor(
                        ContextCompat.getColor(
                            requireContext(), position.fillColorRes
                        )
                    )
            )
        }

        currentLocationMarker = map?.addMarker(
            MarkerOptions()
                .position(position.location.toLatLng())
                .apply {
                    // Without a context or a convertible drawable, icon() is never set and the
                    // map's default marker is shown.
                    context?.let { context ->
                        ContextCompat.getDrawable(context, position.iconRes)?.let {
                            val drawable = it.drawableToBitmap()
                            drawable?.let {
                                icon(BitmapDescriptorFactory.fromBitmap(drawable))
                                    .anchor(0.5f, 0.5f)
                            }
                        }
                    }
                }
        )

    }

    /**
     * Builds three pairs of points around the centre, on the diagonals (225° and 45°), north–south
     * (0° and 180°) and west–east (270° and 90°). It gets a zoom for each pair by actually fitting
     * the camera to it.
     */
    private fun calculateZoomForBounds(bounds: LatLngBounds): Float {
        val northeast = offsetLatLng(bounds, 225.0)
        val west = offsetLatLng(bounds, 45.0)
        val zoomLat = zoomToFit(
            LatLngBounds.Builder().include(northeast).include(west).build()
        )

        val northwest = offsetLatLng(bounds, 0.0)
        val southwest = offsetLatLng(bounds, 180.0)
        val zoomLng = zoomToFit(
            LatLngBounds.Builder().include(northwest).include(southwest).build()
        )

        val southeast = offsetLatLng(bounds, 270.0)
        val southLat = offsetLatLng(bounds, 90.0)
        val zoomSW = zoomToFit(
            LatLngBounds.Builder().include(southeast).include(southLat).build()
        )

        // Ratio of the larger to the smaller of zoomLng and zoomSW. For example, 14 and 7 give
        // 2.0, which is at least 1.7, so zoomSW is returned; 12 and 10 give 1.2, so zoomLat is
        // returned. A zero zoom makes the ratio infinite, which also selects zoomSW.
        val southEastLat = max(zoomLng, zoomSW) / min(zoomLng, zoomSW)

        return if (southEastLat >= 1.7) {
            zoomSW
        } else {
            zoomLat
        }
    }

    /**
     * Projects a point from the bounds' centre along a heading on a sphere. The distance is the
     * bounds' diagonal in meters times √2, divided by 6371009 (the mean Earth radius in meters),
     * which gives an angular distance in radians. For example, a 1000 m diagonal becomes about
     * 0.000222 rad.
     */
    private fun offsetLatLng(
        bounds: LatLngBounds,
        angle: Double
    ): LatLng {
        val northeast = Location("northeast").apply {
            latitude = bounds.northeast.latitude
            longitude = bounds.northeast.longitude
        }
        val southwest = Location("southeast").apply {
            latitude = bounds.southwest.latitude
            longitude = bounds.southwest.longitude
        }
        val center = bounds.center
        val distance = (northeast.distanceTo(southwest).toDouble() * sqrt(2.0) / 6371009).toDouble()

        // Convert the heading to radians.
        val headingRadians = Math.toRadians(angle)

        var centerLatRadians = Math.toRadians(center.latitude)
        var centerLngRadians = Math.toRadians(center.longitude)

        // Seed the value of latitude in radians to use later. Latitude will be
        // set again later to the return value.
        var paLatRadians = centerLatRadians

        // Standard great-circle destination formula. paLatRadians holds the start latitude because
        // centerLatRadians is overwritten here and the longitude step needs both values.
        centerLatRadians =
            Math.asin(
                sin(centerLatRadians) * cos(distance) +
                    cos(centerLatRadians) *
                    sin(distance) * cos(headingRadians)
            )

        // Compute longitude and convert from radians.
        centerLngRadians +=
            atan2(
                sin(headingRadians) * sin(distance) * cos(paLatRadians),
                cos(distance) - sin(paLatRadians) * sin(centerLatRadians)
            )

        return LatLng(Math.toDegrees(centerLatRadians), Math.toDegrees(centerLngRadians))
    }

    /**
     * Null when there is no map, so the presenter can receive null bounds.
     */
    private fun visibleRegion(): MapBounds? {
        return map?.projection?.visibleRegion?.latLngBounds?.let {
            MapBounds(
                it.northeast.latitude,
                it.northeast.longitude,
                it.southwest.latitude,
                it.southwest.longitude
            )
        }
    }

    /**
     * Fits the camera to the bounds with no padding and reads back the resulting zoom; the camera
     * is left there. Without a map it returns 0.2.
     */
    private fun zoomToFit(latLngBounds: LatLngBounds): Float {
        map?.run {
            moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0))
            return this.cameraPosition.zoom
        }
        return 0.2f
    }

    /**
     * The result is the fraction of the zoom span, not offset by minZoomLevel. For example, 0.5
     * with range 3 to 21 gives 9.0.
     */
    private fun zoomForFraction(zoom: Double): Float? {
        map?.run {
            return (maxZoomLevel - minZoomLevel) * zoom.toFloat()
        }
        return null
    }

    /**
     * Without a map the result is 0,0, and the provider name only labels the Location.
     */
    private fun cameraLocation(): Location {
        val mapTarget = map?.cameraPosition?.target ?: LatLng(
            0.0,
            0.0
        )
        return Location("defaultMap").apply {
            latitude = mapTarget.latitude
            longitude = mapTarget.longitude
        }
    }

    /**
     * Screen pixel of the camera target under the current padding; 0 when there is no map or
     * projection.
     */
    private fun cameraPixelY(): Int {
        val mapCenter = map?.cameraPosition?.target ?: LatLng(0.0, 0.0)
        return map?.projection?.toScreenLocation(mapCenter)?.y ?: 0
    }

    private fun cameraPixelX(): Int {
        val mapCenter = map?.cameraPosition?.target ?: LatLng(0.0, 0.0)
        return map?.projection?.toScreenLocation(mapCenter)?.x ?: 0
    }

    /**
     * The zoom is reported as a fraction of maxZoomLevel, for example 10.5 / 21 = 0.5. The
     * presenter then receives the move, the pin pixel and the idle state in that order.
     */
    private fun onCameraChangeUpdate() {
        map?.let { googleMap ->
            googleMap.cameraPosition.zoom.let {
                map?.let { map ->
                    (it / map.maxZoomLevel)
                }
            }?.let {
                mapPresenter.updateZoomLevel(it.toDouble())
            }

            mapPresenter.onCameraMoved(cameraLocation(), visibleRegion())
            mapPresenter.onPinPositionChanged(cameraPixelX(), cameraPixelY())
            mapPresenter.onCameraIdle(cameraLocation(), visibleRegion())
        }
    }

    /**
     * Reports a move start to the presenter when a camera move is cancelled.
     */
    private fun onMapIdle() {
        mapPresenter.onCameraMoveStarted()
    }

    /**
     * A tap on empty map area clears the selected pickup point.
     */
    private fun onMapClicked() {
        mapPresenter.clearSelectedPickupPoint()
    }

    /**
     * Reached only through info-window clicks.
     */
    private fun onMarkerClicked(marker: Marker) {
        // Pickup markers carry their id as the title text, set in hidePickupMarker. A missing
        // title is passed as an empty string.
        if (marker.tag?.toString() == "bubble") {
            // Bubble markers are not selected as pickup points.
        } else {
            mapPresenter.selectPickupPointById(marker.title ?: "")
        }
    }

    /**
     * Runs on each camera-move callback. It sends the same zoom fraction as onCameraChangeUpdate
     * and then signals a move start, so the presenter can receive many of these during one
     * gesture.
     */
    private fun onCameraStopped() {
        map?.cameraPosition?.zoom?.let {
            map?.let { map ->
                (it / map.maxZoomLevel)
            }
        }?.let {
            mapPresenter.updateZoomLevel(it.toDouble())
        }
        mapPresenter.onCameraMoveStarted()
    }

}
