/*
 * Hosts one of two map implementations as a child fragment and forwards most map commands from the
 * presenter to whichever child sits in the map container. The layout is inflated once into a base
 * view that holds a map container and an overlay container. The subclass layout goes into the
 * overlay, and a no-service placeholder fragment can replace it there. Zoom, bearing and the last
 * location are remembered here so they can be applied to the child again. Commands that arrive
 * before a map child is attached are dropped, because each forward looks the child up null-safely.
 */
package app.map2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.setHiddenState
import app.listeners.show2
import app.order2.Car
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.Point2
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import app.ui.BaseFragment
import app.ui.listeners.NoServiceZoneFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.MapPresenter
import location.LocationCallbackProvider

abstract class BaseMapFragment<V : MapViewContract, T : MapPresenter<V>> : BaseFragment(), MapViewContract,
    LocationCallbackProvider {
    /**
     * Called in onCreate and again in addDriver; this class does not store the returned presenter.
     */
    abstract fun createPresenter(): T

    /**
     * The subclass content inside the overlay container. showPlaceholder hides it and
     * removeOverlayFragment shows it again.
     */
    private var contentView: View? = null
    /**
     * Root layout, kept across view destruction so that onCreateView can return the same instance.
     */
    private var baseView: View? = null

    private val mapContainerId = R.id.fragmentBaseMapLayoutMapContainer
    private val overlayContainerId = R.id.fragmentBaseMapLayoutMapOverlayMapContainer

    /**
     * Each map fragment is created lazily and at most once, so switching back to a map reuses its
     * earlier instance.
     */
    private val googleMap = lazy { GoogleMapFragment() }
    private val osmMap = lazy { MapFragment() }

    /**
     * Set by setCurrentLocation and setLastLocation, then pushed to the child again after each
     * updateLocation and refreshLocation.
     */
    private var lastLocation: Location? = null
    /**
     * Empty until the first setMapType, so the first call with a non-empty name attaches a map.
     */
    private var mapName = ""

    /**
     * Last bearing and zoom sent to the child. Zoom starts at 8 and is the value restoreZoom
     * applies again.
     */
    private var bearing = 0f
    private var zoom = 8f

    /**
     * The fragment in the map container, cast to the contract. This is null before a setMapType
     * transaction has run or if the child does not implement the contract.
     */
    private fun getMapFragment(): MapViewContract? = childFragmentManager.findFragmentById(mapContainerId) as? MapViewContract

    override fun setZoom(zoom: Float) {
        this.zoom = zoom
        getMapFragment()?.setZoom(zoom)
    }

    /**
     * Applies the stored bearing again before moving the map, then gives the child the remembered
     * last location.
     */
    override fun updateLocation(location: Location) {
        setBearing(bearing)
        getMapFragment()?.updateLocation(location)
        lastLocation?.let {
            getMapFragment()?.setLastLocation(it)
        }
    }

    override fun removeOverlayFragment() {
        val fragment = childFragmentManager.findFragmentById(overlayContainerId)

        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .commit()
        }

        // Shows again the content that showPlaceholder hid.
        contentView?.show2()
    }

    override fun setBearing(bearing: Float) {
        this.bearing = bearing
        getMapFragment()?.setBearing(bearing)
    }

    override fun setCurrentLocation(currentLocation: Location) {
        lastLocation = currentLocation

        getMapFragment()?.setCurrentLocation(currentLocation)
    }

    /**
     * A true argument hides the clickable overlay view, and false shows it.
     */
    override fun setClickableOverlay(visibility: Boolean) {
        if (visibility) {
            requireView().findViewById<View>(R.id.fragmentBaseMapLayoutClickableOverlay).setHiddenState(true)
        } else {
            requireView().findViewById<View>(R.id.fragmentBaseMapLayoutClickableOverlay).show2()
        }
    }

    override fun setMapType(mapName: String) {
        // A repeated call with the same name is ignored, so the current child is not replaced.
        if (this.mapName == mapName) return

        this.mapName = mapName

        // Only "google" selects the Google map. Any other name selects the osmdroid-based map.
        val fragment =
            when (mapName) {
                "google" -> googleMap.value
                else -> osmMap.value
            }

        // commit runs later, so getMapFragment can still return the old child, or null, until this
        // transaction executes.
        childFragmentManager
            .beginTransaction()
            .replace(mapContainerId, fragment)
            .commit()
    }

    override fun setLastLocation(currentLocation: Location) {
        lastLocation = currentLocation

        getMapFragment()?.setLastLocation(currentLocation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the presenter a search query taken from a string resource.
        createPresenter().setSearchQuery(getString(R.string.point_to_maps))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base view is inflated once and reused on later calls
        if (baseView == null) {
            baseView =
                inflater.inflate(
                    R.layout.fragment_base_map,
                    container,
                    false,
                )

            // The subclass layout is inflated against the overlay container to get its layout
            // params. It is then added to that container explicitly, because attachToRoot is
            // false.
            val baseContainer = baseView?.findViewById<ViewGroup>(overlayContainerId)
            contentView =
                inflater
                    .inflate(layoutResId, baseContainer, false)
                    .also { baseContainer?.addView(it) }
        }

        // Later calls return the same retained view.
        return baseView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detach the retained view so it can be attached again later
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Hides the content, zooms out to 8 and puts the no-service fragment in the overlay container.
     * removeOverlayFragment undoes this.
     */
    override fun showPlaceholder() {
        val fragment = NoServiceZoneFragment()

        contentView?.setHiddenState(true)
        setZoom(8f)

        childFragmentManager
            .beginTransaction()
            .replace(overlayContainerId, fragment)
            .commit()
    }

    override fun addDriver(
        driver: Driver2,
        animate: Boolean,
    ) {
        // Decodes the car icon again on every call, and each driver gets a new rotated copy.
        val original = BitmapFactory.decodeResource(resources, R.drawable.car_icon)

        val rotatedBitmap = driver.bearing.toFloat()

        // Rotates the icon by the driver's bearing in degrees, so 90 turns it a quarter turn
        // clockwise on screen. The true flag filters the rotated bitmap.
        val matrix =
            Matrix().apply {
                postRotate(rotatedBitmap)
            }
        val icon =
            Bitmap.createBitmap(
                original,
                0,
                0,
                original.width,
                original.height,
                matrix,
                true,
            )

        val car =
            Car(
                icon,
                driver.id.toString(),
                driver.position,
                driver.bearing,
            )

        // The marker goes straight to the map child and is also handed to the presenter, which
        // gets addDriverMarker when animating and setDriverMarker otherwise.
        addDriverMarker(car)

        if (animate) {
            createPresenter().addDriverMarker(car)
        } else {
            createPresenter().setDriverMarker(car)
        }
    }

    override fun showDriverMarker(marker: Car) {
        getMapFragment()?.showDriverMarker(marker)
    }

    override fun addPickupMarker(marker: PickupPointMarker) {
        getMapFragment()?.addPickupMarker(marker)
    }

    override fun drawRoutePath(
        listGpsPosition: List<Point2>,
        strokeWidth: Float,
    ) {
        getMapFragment()?.drawRoutePath(listGpsPosition, strokeWidth)
    }

    override fun clearMap() {
        getMapFragment()?.clearMap()
    }

    override fun hideRoute() {
        getMapFragment()?.hideRoute()
    }

    override fun clearDrivers() {
        getMapFragment()?.clearDrivers()
    }

    override fun showDrivers() {
        getMapFragment()?.showDrivers()
    }

    override fun updateGpsPosition(
        index: Int,
        gpsPosition: Point2,
    ) {
        getMapFragment()?.updateGpsPosition(index, gpsPosition)
    }

    override fun addDriverMarker(marker: Car) {
        getMapFragment()?.addDriverMarker(marker)
    }

    override fun removePickupMarker(marker: PickupPointMarker) {
        getMapFragment()?.removePickupMarker(marker)
    }

    override fun updatePolyline(
        strokeColor: Int,
        strokeWidth: Float,
        gpsPosition: Point2,
    ) {
        getMapFragment()?.updatePolyline(strokeColor, strokeWidth, gpsPosition)
    }

    override fun resetCamera() {
        getMapFragment()?.resetCamera()
    }

    override fun showPickupBubble(pickupPointBubble: PickupPointBubble) {
        getMapFragment()?.showPickupBubble(pickupPointBubble)
    }

    override fun updateDriverMarker(marker: Car) {
        getMapFragment()?.updateDriverMarker(marker)
    }

    override fun centerBetween(
        pinLocation: Location,
        userLocation: Location,
        padding: Double,
    ) {
        getMapFragment()?.centerBetween(pinLocation, userLocation, padding)
    }

    override fun updatePickupMarker(pickupPointMarker: PickupPointMarker) {
        getMapFragment()?.updatePickupMarker(pickupPointMarker)
    }

    override fun hidePickupMarker(pickupPointMarker: PickupPointMarker) {
        getMapFragment()?.hidePickupMarker(pickupPointMarker)
    }

    override fun updatePickupBubble(pickupPointBubble: PickupPointBubble) {
        getMapFragment()?.updatePickupBubble(pickupPointBubble)
    }

    override fun showPickupMarker(pickupPointMarker: PickupPointMarker) {
        getMapFragment()?.showPickupMarker(pickupPointMarker)
    }

    override fun moveCameraToUser() {
        getMapFragment()?.moveCameraToUser()
    }

    override fun removePickupBubble(pickupPointBubble: PickupPointBubble) {
        getMapFragment()?.removePickupBubble(pickupPointBubble)
    }

    override fun setMapInteractive(interactive: Boolean) {
        getMapFragment()?.setMapInteractive(interactive)
    }

    /**
     * Applies the last zoom passed to setZoom again, including the 8 set by showPlaceholder.
     */
    override fun restoreZoom() {
        setZoom(zoom)
    }

    override fun removeDriverMarker(marker: Car) {
        getMapFragment()?.removeDriverMarker(marker)
    }

    override fun addCustomMarker(customMarkerModel: CustomMarker) {
        getMapFragment()?.addCustomMarker(customMarkerModel)
    }

    override fun clearCustomMarkers() {
        getMapFragment()?.clearCustomMarkers()
    }

    override fun removeCustomMarker(customMarkerModel: CustomMarker) {
        getMapFragment()?.removeCustomMarker(customMarkerModel)
    }

    override fun addPickupBubble(pickupPointBubble: PickupPointBubble) {
        getMapFragment()?.addPickupBubble(pickupPointBubble)
    }

    /**
     * Works like updateLocation but calls refreshLocation on the child: the bearing is applied
     * first, then the last location is restored.
     */
    override fun refreshLocation(location: Location) {
        setBearing(bearing)
        getMapFragment()?.refreshLocation(location)
        lastLocation?.let {
            getMapFragment()?.setLastLocation(it)
        }
    }

    override fun drawGpsPositions(
        gpsPositionList: List<Point2>,
        strokeWidth: Float,
    ) {
        getMapFragment()?.drawGpsPositions(gpsPositionList, strokeWidth)
    }

    /** The no-service overlay's "locate me" moves the map to the user. */
    override fun getLocationCallback() = LocationCallbackProvider.LocationCallback { updateLocation(it) }

    /** A view of this screen by id, looked up once while the view lives. */
    open fun findViewCached(viewId: Int): View? =
        (cache[viewId] ?: view?.findViewById<View>(viewId)?.also { cache[viewId] = it }) as View?
}
