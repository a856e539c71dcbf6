/*
 * Drives a shared map screen: it decides which provider, markers, bubbles, route and car are
 * shown, and it picks a nearby pickup point as the camera settles. Camera callbacks store the
 * location and bounds. The map provider is then reloaded, and the address under the camera may be
 * resolved, after which pickup points are fetched for those bounds. The loaded trips become pickup
 * markers, address bubbles and order addresses, and these are filtered by zoom and by the source
 * screen. MapCustomization events from the bus redraw the route, the address positions, the
 * drivers and the car. The focus and pending flags link handleLocationUpdate, the nearest-point
 * search and manual selection.
 */
package com.gartebex.ui.common.map

import android.graphics.Color
import android.location.Location
import bus.MapCustomization
import bus.MapRefreshEvent
import bus.OrderAddressEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import app.constants.OrderStateConstants
import app.listeners.anyMatch
import app.listeners.coordinatesToLatLng
import geo.GeoUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import app.mapper.toLocation
import app.mapper.toBubble
import mapview.ChunkMapper
import app.map2.MapViewContract
import app.map2.MarkerPositionsTask
import app.map2.PolylineConsumer
import mapview.SilentErrorHandler
import app.order2.Address3
import app.order2.Car
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.MapBounds
import app.order2.OrderAddress
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import app.ui.PresenterConsumer
import app.order2.Point2
import app.order2.Polyline
import app.order2.Trip
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import tracking.LocationCallback
import app.data.remote.BonusUseCase
import app.data.remote.ShopApi

/**
 * configRepository is cast to ServiceRepository whenever the provider or the address label is
 * read, so passing any other BonusUseCase fails with ClassCastException on the first provider
 * load.
 */
abstract class MapPresenter<T : MapViewContract>(
    private val myAddressesUseCase: ShopApi,
    private val configRepository: BonusUseCase,
    private val locationTracker: LocationAddressRepository,
    private val rxBusCommon: RxBusCommon,
    private val router: Router
) : BasePresenter<T>(), LocationCallback {

    // Галки и состояния
    private var mapCustomEnabled = false
    private var isResumed = false
    private var pickupPointFocused = false
    /**
     * Set by selectPickupPoint and requestPickupFocus. The next handleLocationUpdate consumes it
     * and calls onOrderSelected instead of searching for the nearest point.
     */
    private var pendingPickupSelection = false
    private var nearestSearchBlocked = false
    /**
     * Set only when the provider changes from a non-empty value to a different one. It is consumed
     * in onMapReady once a last location exists.
     */
    private var needsLocationRefresh = false

    // Диспозы
    private var dataDisposable: Disposable? = null
    /**
     * Holds the latest processRouteAddresses subscription, so that a new route disposes the
     * previous stream before starting.
     */
    private var nearestPointDisposable: Disposable? = null

    // Основные данные
    private var lastLocation: Location? = null
    private var routeParams: MapBounds? = null
    /**
     * Stays 0.0 until updateZoomLevel is called, and both zoom checks compare against it with a
     * strict greater-than.
     */
    private var zoomLevel = 0.0

    /**
     * Empty until the first provider load. setMapProvider treats the empty value as "no provider
     * yet" and does not flag a location refresh for it.
     */
    private var mapProvider = ""
    private var overlayFragmentTag = ""
    private var searchQuery = ""

    /**
     * Every screen-based branch compares this string, so setSourceScreen must be called before
     * camera events if the screen is not the default one.
     */
    private var sourceScreen = "departureMapFragment"

    // Маркеры и коллекции
    private var selectedPickupPoint: PickupPointMarker? = null
    private var selectedAddressMarker: PickupPointBubble? = null
    private var driverMarker: Car? = null

    private var allAddressMarkers = ArrayList<PickupPointBubble>()
    private val driverMarkers = ArrayList<Car>()
    private val pickupPointsMarkers = ArrayList<PickupPointMarker>()
    private var addressMarkers = ArrayList<PickupPointBubble>()
    private var orderAddresses = ArrayList<Address3>()

    /**
     * Cleared by whichever runs the first nearest-point search: handleLocationUpdate once order
     * addresses exist, or onPickupPointsLoaded once a location exists.
     */
    private var firstLocationPending = true

    open fun onAddressResolved(address: Address3) {}
    open fun onError(error: Throwable) {}
    open fun isAddressSearchEnabled(): Boolean = false
    open fun isCenterPinEnabled(): Boolean = false

    /** The user started to move the map. */
    open fun onCameraMoveStarted() = Unit

    fun onAddressListChanged() {
        updateAddressMarkers()
    }

    /**
     * Runs only while the timer started by scheduleAddressMarkersUpdate still exists. It cancels
     * that timer first, so repeated zoom or address events after this do nothing until the timer
     * is scheduled again.
     */
    private fun updateAddressMarkers() {
        val timer = TimerRegistry.TimerController(7).getTimer()
        if (timer == null) return

        TimerRegistry.TimerController(7).cancel()
        // When the zoom or screen rules hide bubbles, the timer is still cancelled, but the
        // bubbles are left untouched.
        if (!shouldShowAddressMarkers()) return

        // убираем все маркеры, кроме выбранного
        for (marker in addressMarkers) {
            val markerId = marker.marker.id
            val selectedAddId = selectedAddressMarker?.marker?.id
            if (markerId != selectedAddId) {
                viewState.updatePickupBubble(marker)
            }
        }

        // убираем «селектнутый» маркер
        selectedAddressMarker?.let {
            viewState.updatePickupBubble(it)
            // Clearing the selection here means the next scheduleAddressMarkersUpdate starts
            // without a selected bubble.
            selectedAddressMarker = null
        }
    }


    private fun shouldShowAddressMarkers(): Boolean {
        // Any provider other than "google", including the empty one before the first load, uses
        // the default limit.
        val limitZoomLevel =
            if (mapProvider == "google") OrderStateConstants.googleZoomLimit
            else OrderStateConstants.defaultZoomLimit

        val allowedScreens = listOf(
            "myAddressGeocodingFragment",
            "departureMapFragment",
            "addressDepartureFragment",
            "oneScreenOrderCreationFragment"
        )

        // The zoom must be strictly above the limit, so a zoom exactly equal to the limit hides
        // the bubbles.
        return zoomLevel > limitZoomLevel && sourceScreen in allowedScreens
    }

    /**
     * Uses the same screen list as shouldShowAddressMarkers, but it has separate geocoding zoom
     * limits.
     */
    private fun shouldShowPickupPoints(): Boolean {
        val limitZoomLevel =
            if (mapProvider == "google") OrderStateConstants.googleGeocodingZoomLimit
            else OrderStateConstants.defaultGeocodingZoomLimit

        val allowedScreens = listOf(
            "myAddressGeocodingFragment",
            "departureMapFragment",
            "addressDepartureFragment",
            "oneScreenOrderCreationFragment"
        )

        return zoomLevel > limitZoomLevel && sourceScreen in allowedScreens
    }

    private fun subscribeMapProvider(flag: Boolean) {
        // Both callbacks go through companion functions that take the presenter explicitly. The
        // flag decides whether the address under the camera is resolved after the provider
        // arrives.
        subscribeSingle(
            (configRepository as ServiceRepository).getMapProvider(),
            { s -> onMapProviderLoaded(this, s, flag) },
            { e -> onMapProviderError(this, e) }
        )
    }

    private fun setMapProvider(newProvider: String) {
        // Equal providers do nothing, so the view is not told to switch map type again. For
        // example, "" to "google" only sets the type, while "google" to "osm" also sets
        // needsLocationRefresh.
        if (newProvider != mapProvider) {
            if (mapProvider.isNotEmpty()) {
                needsLocationRefresh = true
            }
            mapProvider = newProvider
            viewState.setMapType(newProvider)
        }
    }

    private fun setOverlayFragmentTag(tag: String) {
        // Only a change of tag touches the view. "noServiceZoneOverlayFragment" shows the
        // placeholder, and every other tag removes the overlay fragment.
        if (overlayFragmentTag != tag) {
            overlayFragmentTag = tag
            if (tag == "noServiceZoneOverlayFragment") {
                viewState.showPlaceholder()
            } else {
                viewState.removeOverlayFragment()
            }
        }
    }

    private fun showRoutePoints(list: List<Point2>) {
        // The list index is passed as the position slot, so the first point goes to slot 0, the
        // second to slot 1, and so on.
        for (i in list.indices) {
            viewState.updateGpsPosition(i, list[i])
        }
    }

    private fun scheduleAddressMarkersUpdate() {
        // Only one timer may be pending. While one exists, a second call neither shows bubbles nor
        // restarts the countdown.
        val timer = TimerRegistry.TimerController(7).getTimer()
        if (timer != null) return

        addressMarkers.forEach {
            if (shouldShowAddressMarkers()) {
                viewState.showPickupBubble(it)
            }
        }

        val timerController = TimerRegistry.TimerController(7)
        // When the timer finishes, updateAddressMarkers runs through the companion, and it is
        // gated by the same timer lookup.
        timerController.setOnFinish {
            refreshAddressMarkers(this)
        }
        timerController.start()
    }

    private fun loadPickupPoints() {
        // Does nothing until a camera callback has stored map bounds. Load errors are ignored by
        // the empty error callback.
        routeParams?.let { params ->
            subscribeSingle(
                myAddressesUseCase.searchItems(params),
                {
                    // Pickup markers and order addresses are rebuilt first, then address bubbles.
                    // Both steps return early unless onMapReady has set isResumed.
                    onPickupPointsLoaded(this, it)
                    onAddressesLoaded(this, it)
                },
                {}
            )
        }
    }

    private fun searchNearestPoint() {
        // A focused pickup point suppresses exactly one search: the else branch clears the focus,
        // so the following call searches again unless zoom or the block flag prevent it.
        if (!pickupPointFocused && shouldShowPickupPoints() && !nearestSearchBlocked) {
            // The distance scan runs on the io scheduler, and the result is handed to the consumer
            // on the main thread. findNearestPickupPoint also sets pickupPointFocused when it
            // finds a point.
            val disposable = Single.fromCallable { findNearestPickupPoint(this) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PresenterConsumer(this, 1),
                    SilentErrorHandler
                )

            // Добавляем в CompositeDisposable, очень удобно по завершении очистить
            compositeDisposable.add(disposable)
        } else {
            pickupPointFocused = false
        }
    }

    private fun refreshPickupPointMarkers() {
        // Above the geocoding zoom limit each marker is added to the map; otherwise each is passed
        // to updatePickupMarker.
        if (shouldShowPickupPoints()) {
            pickupPointsMarkers.forEach {
                viewState.addPickupMarker(it) }
        } else {
            pickupPointsMarkers.forEach {
                viewState.updatePickupMarker(it) }
        }
    }

    protected fun findSelectedAddress(): Address3? {
        // Returns an address only while a selected point is also focused. The match uses the
        // address id against the marker id, and yields null if no order address has that id.
        if (pickupPointFocused && selectedPickupPoint != null) {
            val selectedId = selectedPickupPoint?.id ?: return null
            return orderAddresses.find { it.id == selectedId }
        }
        return null
    }

    protected fun moveCameraToLocation(location: Location) {
        val destinationScreens = listOf(
            "addressDestinationFragment",
            "searchOnMapFragment",
            "addressDepartureFragment"
        )
        // These three screens call refreshLocation; every other screen, including the default one,
        // calls updateLocation.
        if (sourceScreen in destinationScreens) {
            viewState.refreshLocation(location)
        } else {
            viewState.updateLocation(location)
        }
    }

    fun selectPickupPoint(pickupPointMarker: PickupPointMarker) {
        selectedPickupPoint = pickupPointMarker
        pendingPickupSelection = true
    }

    /**
     * The bubble is found by the marker id. If no bubble matches, the selection is left unchanged
     * and nothing is shown.
     */
    open fun onOrderSelected(pickupPointMarker: PickupPointMarker) {
        // ищем bubble с таким же id
        val bubble = addressMarkers.firstOrNull { it.marker.id == pickupPointMarker.id }
        if (bubble != null) {
            selectedAddressMarker = bubble

            if (shouldShowAddressMarkers()) {
                viewState.showPickupBubble(bubble)
            }
        }
    }

    fun selectPickupPointById(id: String) {
        // Ids are compared as strings, so the argument must match the marker id's toString form
        // exactly. An unknown id leaves every flag unchanged.
        val marker = pickupPointsMarkers.find { it.id.toString() == id }
        if (marker != null) {
            pickupPointFocused = true
            // The bubble is selected and the update is scheduled only when a bubble with the same
            // id exists. The marker is shown either way.
            addressMarkers.find { it.marker.id.toString() == id }?.let {
                selectedAddressMarker = it
                scheduleAddressMarkersUpdate()
            }
            viewState.showPickupMarker(marker)
        }
    }

    fun updateZoomLevel(zoom: Double) {
        // The zoom is stored before both refreshes because each reads zoomLevel through its
        // visibility check.
        zoomLevel = zoom
        updateAddressMarkers()
        refreshPickupPointMarkers()
    }

    protected fun handleLocationUpdate() {
        // The first branch runs once, when the first location arrives after order addresses are
        // loaded. It clears any focus so the search cannot be skipped.
        if (firstLocationPending && orderAddresses.isNotEmpty()) {
            firstLocationPending = false
            pickupPointFocused = false
            searchNearestPoint()
        } else if (!pendingPickupSelection) {
            searchNearestPoint()
        } else {
            pendingPickupSelection = false
            selectedPickupPoint?.let {
                onOrderSelected(it) }
        }
    }

    override fun onCameraMoved(location: Location, params: MapBounds?) {
        if (isAddressSearchEnabled()) {
            locationTracker.setCurrentLocation(location)
        }
        // Only the one-screen order flow handles locations while the camera moves. Other screens
        // wait for onCameraIdle, so each screen runs handleLocationUpdate once per camera event.
        if (sourceScreen == "oneScreenOrderCreationFragment") {
            routeParams = params
            lastLocation = location
            handleLocationUpdate()
        }
    }

    fun requestPickupFocus() {
        pendingPickupSelection = true
        pickupPointFocused = true
    }

    /**
     * Final and empty: GPS updates never move this map, and only camera callbacks update
     * lastLocation.
     */
    final override fun onLocationChanged(location: Location) = Unit

    override fun onMapReady() {
        // isResumed gates both trip loaders, so results that arrive before this call are dropped.
        isResumed = true
        viewState.restoreZoom()
        lastLocation?.let {
            // The refresh flag survives until a camera location exists, so a provider switch
            // before the first camera event is handled on a later onMapReady.
            if (needsLocationRefresh) {
                needsLocationRefresh = false
                viewState.centerBetween(it, locationTracker.getLastLocation(), zoomLevel)
            }
        }
        // Any pending address bubble update is dropped here, without running its finish action.
        TimerRegistry.TimerController(7).cancel()
        rxBusCommon.post(MapRefreshEvent())
    }

    override fun onCameraIdle(location: Location, params: MapBounds?) {
        lastLocation = location
        routeParams = params
        // The provider is fetched again on every idle camera. With address search enabled, this
        // also resolves the address and then reloads pickup points for the new bounds.
        subscribeMapProvider(isAddressSearchEnabled())
        if (sourceScreen != "oneScreenOrderCreationFragment") {
            handleLocationUpdate()
        }
    }

    override fun onAddressesChanged() = updateAddressMarkers()

    override fun onPinPositionChanged(x: Int, y: Int) = Unit

    final override fun onDestroy() {
        super.onDestroy()
        // When the center pin is enabled, the tracker's current location is cleared on destroy and
        // on first attach, so no location from an earlier screen remains.
        if (isCenterPinEnabled()) {
            locationTracker.setCurrentLocation(null)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (isCenterPinEnabled()) {
            locationTracker.setCurrentLocation(null)
        }
        subscribeMapProvider(false)
        // Every MapCustomization posted on the bus is applied in full, in arrival order.
        subscribeToBus(rxBusCommon, MapCustomization::class.java) { mapCustomizing ->
            applyMapCustomization(mapCustomizing)
        }
    }

    @Suppress("ComplexMethod")
    protected fun applyMapCustomization(buildConfigDefaultMapCustomizin: MapCustomization) {
        if (buildConfigDefaultMapCustomizin.clearRouteOnStart == true) {
            viewState.hideRoute()
        }

        val routeScreens = listOf("orderProcessingFragment", "historyItemDetailsFragment")
        // The route is drawn only for the two route screens. Other screens still get address
        // positions and the other settings below.
        if (sourceScreen in routeScreens) {
            val pointsForRoute = buildConfigDefaultMapCustomizin.routePoints
            if (!pointsForRoute.isNullOrEmpty()) {
                // Both the minimum and each measured distance are truncated to Int before the
                // strict comparison. With a minimum of 10, a step of 10.9 counts as 10 and is
                // dropped.
                val minSpanMeters = buildConfigDefaultMapCustomizin.routeMinDistance?.toInt()
                val filteredPoints =
                    if (minSpanMeters != null) {
                        // The first point is always kept. Each later point is compared with the
                        // last kept point. With a minimum of 10 and steps of 5, 5 and 5, the first
                        // point and the one 15 away from it are kept.
                        var lastKept = pointsForRoute[0]
                        pointsForRoute.filterIndexed { idx, pt ->
                            if (idx == 0) true else {
                                val distance =
                                    GeoUtils.distanceBetween(lastKept.coordinatesToLatLng(), pt.coordinatesToLatLng()).toInt()
                                if (distance > minSpanMeters) {
                                    lastKept = pt
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    } else {
                        pointsForRoute
                    }
                viewState.drawRoutePath(filteredPoints, buildConfigDefaultMapCustomizin.routeZoom)
            }
        }

        val addrs = buildConfigDefaultMapCustomizin.addressPoints
        if (!addrs.isNullOrEmpty()) {
            val routePoints = buildConfigDefaultMapCustomizin.routePoints
            // With a route of at least two points, the outer address slots use the route ends. For
            // three addresses, slot 0 gets the route's first point, slot 2 its last point and slot
            // 1 the address itself. With one address the idx 0 branch wins, because when picks the
            // first match.
            if (routePoints != null && routePoints.size > 1) {
                addrs.forEachIndexed { idx, _ ->
                    when (idx) {
                        0 -> viewState.updateGpsPosition(idx, routePoints.first())
                        addrs.size - 1 -> viewState.updateGpsPosition(idx, routePoints.last())
                        else -> viewState.updateGpsPosition(idx, addrs[idx])
                    }
                }
            } else {
                showRoutePoints(addrs)
            }

            if (buildConfigDefaultMapCustomizin.fitToAddresses) {
                // Several addresses are framed together with gpsZoom; a single one only moves the
                // camera to it.
                if (addrs.size > 1) {
                    viewState.drawGpsPositions(addrs, buildConfigDefaultMapCustomizin.gpsZoom)
                } else {
                    viewState.updateLocation(addrs[0].toLocation())
                }
            }
        }

        if (buildConfigDefaultMapCustomizin.centerOnUser) {
            viewState.setLastLocation(locationTracker.getLastLocation())
        } else {
            viewState.clearCustomMarkers()
        }

        buildConfigDefaultMapCustomizin.bearing?.let { viewState.setBearing(it.toFloat()) }
        viewState.setClickableOverlay(buildConfigDefaultMapCustomizin.clickableOverlay)
        buildConfigDefaultMapCustomizin.zoom?.let { viewState.setZoom(it.toFloat()) }

        buildConfigDefaultMapCustomizin.markerPosition?.let {
            viewState.removeCustomMarker(CustomMarker(it))
        }

        buildConfigDefaultMapCustomizin.locationPosition?.let { viewState.updateLocation(it.toLocation()) }

        // Old driver markers are removed from the view, and the list is emptied. The new drivers
        // are not added to it here; it grows only through addDriverMarker.
        buildConfigDefaultMapCustomizin.drivers?.let {
            driverMarkers.forEach { drv -> viewState.removeDriverMarker(drv) }
            driverMarkers.clear()
            it.forEach { d -> viewState.addDriver(d, true) }
        }

        // A null showRoute leaves the camera alone; true resets it and false moves it to the user.
        buildConfigDefaultMapCustomizin.showRoute?.let {
            if (it) {
                viewState.resetCamera()
            } else {
                viewState.moveCameraToUser()
            }
        }

        val carLocation = buildConfigDefaultMapCustomizin.carLocation
        if (carLocation != null) {
            // The previous car comes from setDriverMarker, and this method does not update it.
            // Without it, the new car gets bearing 0.0.
            val lastDriver = driverMarker
            val drv = if (lastDriver != null) {
                viewState.removeDriverMarker(lastDriver)
                // Moves of 10 m or less keep the previous bearing. Only a longer move recomputes
                // the heading from the old position to the new one.
                val bearing = if (
                    GeoUtils.distanceBetween(
                        carLocation.coordinatesToLatLng(),
                        lastDriver.position.coordinatesToLatLng()
                    ) > 10.0
                ) {
                    // heading from the previous car position to the new one, wrapped to [-180, 180)
                    val to = carLocation.coordinatesToLatLng()
                    val from = lastDriver.position.coordinatesToLatLng()
                    val fromLat = Math.toRadians(from.latitude)
                    val fromLng = Math.toRadians(from.longitude)
                    val toLat = Math.toRadians(to.latitude)
                    val deltaLng = Math.toRadians(to.longitude) - fromLng
                    // The initial great-circle bearing in degrees, where 0 is north. For example,
                    // from (0, 0) to (0, 1), atan2(sin 1°, 0) gives 90, which is east.
                    var heading = Math.toDegrees(
                        Math.atan2(
                            Math.sin(deltaLng) * Math.cos(toLat),
                            Math.sin(toLat) * Math.cos(fromLat) -
                                Math.cos(deltaLng) * (Math.cos(toLat) * Math.sin(fromLat))
                        )
                    )
                    // atan2 already returns values in [-180, 180], so only exactly 180 is wrapped:
                    // ((180 + 180) % 360 + 360) % 360 - 180 gives -180.
                    if (!(heading >= -180.0 && heading < 180.0)) {
                        heading = ((heading + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
                    }
                    heading
                } else {
                    lastDriver.bearing
                }
                Driver2(0L, carLocation, bearing)
            } else {
                Driver2(0L, carLocation, 0.0)
            }
            viewState.addDriver(drv, false)
        }

        buildConfigDefaultMapCustomizin.customMarker?.let { viewState.addCustomMarker(it) }

        // The last applied event decides whether onOrderAddress posts OrderAddressEvent.
        mapCustomEnabled = buildConfigDefaultMapCustomizin.mapCustomEnabled
    }

    fun processRouteAddresses(polyline: Polyline, addressPositionList: List<Point2>) {
        // The chunk size depends on the point count, with strict thresholds: 450 points give 0,
        // 300 give 5, 150 give 15, and exactly 100 gives 25.
        val chunkSize = when {
            polyline.points.size > 400 -> 0L
            polyline.points.size > 200 -> 5L
            polyline.points.size > 100 -> 15L
            else -> 25L
        }

        // Only the newest route is streamed. The old subscription is disposed, but it stays in
        // compositeDisposable until that is cleared.
        nearestPointDisposable?.dispose()
        viewState.showDrivers()

        // The points are mapped on the io scheduler and consumed on the main thread.
        // MarkerPositionsTask runs once all chunks complete, before the completion reaches the
        // subscriber.
        val subscriber = Flowable.fromIterable(polyline.points)
            .concatMap(ChunkMapper(chunkSize))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(MarkerPositionsTask(addressPositionList, this))
            .subscribe(
                PolylineConsumer(this, polyline),
                SilentErrorHandler
            )

        compositeDisposable.add(subscriber)
        nearestPointDisposable = subscriber
    }

    internal companion object {
        private fun onMapProviderError(presenter: MapPresenter<*>, e: Throwable) {
            // Any failure loading the provider falls back to "osm" through setMapProvider, so the
            // view still gets a map type.
            presenter.setMapProvider("osm")
            Timber.e(e)
        }

        private fun onPickupPointsLoaded(presenter: MapPresenter<*>, trips: List<Trip>) {
            // Ignored until onMapReady. The order addresses are replaced, not merged, by the
            // loaded trips.
            if (presenter.isResumed) {
                presenter.orderAddresses.apply {
                    clear()
                    addAll(trips.map { it.address })
                }

                trips.forEach { trip ->
                    val markerId = trip.address.id
                    // A marker is created only for a trip with a non-null address id that is not
                    // already on the map. A new marker starts hidden until
                    // refreshPickupPointMarkers applies the zoom rule.
                    if (!presenter.pickupPointsMarkers.any(OrderIdFilter(trip))) {
                        trip.address
                            .id
                            ?.let { id ->
                                val color = trip.discount?.color?.let { Color.parseColor(it) }
                                val position = trip.address.address.point
                                PickupPointMarker(id, color, position)
                            }
                            ?.let {
                                presenter.pickupPointsMarkers.add(it)
                                presenter.viewState.hidePickupMarker(it)
                            }
                    }
                }

                // The explicit iterator allows removal during the loop. A marker whose id no
                // longer appears in the trips is dropped from the list and from the map.
                val iterator = presenter.pickupPointsMarkers.iterator()
                while (iterator.hasNext()) {
                    val marker = iterator.next()
                    if (!trips.anyMatch(MarkerIdFilter(marker))) {
                        iterator.remove()
                        presenter.viewState.removePickupMarker(marker)
                    }
                }

                presenter.refreshPickupPointMarkers()

                // This covers a location that arrived before the first trips: whichever of the two
                // comes second runs the first nearest-point search.
                if (presenter.firstLocationPending && presenter.lastLocation != null) {
                    presenter.firstLocationPending = false
                    presenter.pickupPointFocused = false
                    presenter.searchNearestPoint()
                }
            }
        }

        private fun findNearestPickupPoint(presenter: MapPresenter<*>): PickupPointMarker? {
            val lastLocation = presenter.lastLocation ?: return null
            // The map is keyed by distance, so two markers at the same Float distance keep only
            // the later one. Markers without a position are skipped.
            val nearestPoints = HashMap<Float, PickupPointMarker>()
            presenter.pickupPointsMarkers.forEach { pickupMarker ->
                val location = pickupMarker.position?.toLocation()
                if (location != null) {
                    val dist = lastLocation.distanceTo(location)
                    // The limit is inclusive, and a null limit throws inside fromCallable, which
                    // goes to the error handler. With a limit of, say, 50 m, markers at 30 m and
                    // 80 m leave only the 30 m one.
                    if (dist <= OrderStateConstants.nearestPointDistance!!.toFloat()) {
                        nearestPoints[dist] = pickupMarker
                    }
                }
            }
            val minDist = nearestPoints.keys.minOrNull()
            val result = minDist?.let { nearestPoints[it] }
            if (result != null) {
                presenter.pickupPointFocused = true
            }
            return result
        }

        private fun onAddressesLoaded(presenter: MapPresenter<*>, trips: List<Trip>) {
            if (presenter.isResumed) {
                // The label comes from the config cast and is applied to every bubble built below.
                val addressLabel = (presenter.configRepository as ServiceRepository).getLabel()

                // allAddressMarkers gets a bubble for every trip. Only trips with a discount get a
                // shown bubble in addressMarkers.
                presenter.allAddressMarkers.clear()
                presenter.allAddressMarkers.addAll(trips.map { it.toBubble(addressLabel) })

                // The old bubbles are removed from the view before the list is cleared, so none
                // remain on the map untracked.
                presenter.addressMarkers.forEach { presenter.viewState.removePickupBubble(it) }
                presenter.addressMarkers.clear()

                trips.forEach {
                    if (it.discount != null) {
                        it.toBubble(addressLabel)
                            .also { presenter.addressMarkers.add(it) }
                            .also { presenter.viewState.addPickupBubble(it) }
                    }
                }

                presenter.refreshPickupPointMarkers()
                // Starts the countdown after which updateAddressMarkers processes the new bubbles,
                // unless a countdown is already pending.
                presenter.scheduleAddressMarkersUpdate()
            }
        }

        private fun refreshAddressMarkers(presenter: MapPresenter<*>) {
            presenter.updateAddressMarkers()
        }

        private fun onMapProviderLoaded(presenter: MapPresenter<*>, provider: String, flag: Boolean) {
            // "yandex" is replaced by "osm" and clears the whole map. Any other provider is used
            // as given and clears only the drivers.
            when (provider) {
                "yandex" -> {
                    presenter.setMapProvider("osm")
                    presenter.viewState.clearMap()
                }
                else -> {
                    presenter.setMapProvider(provider)
                    presenter.viewState.clearDrivers()
                }
            }

            if (flag) {
                // A focused manual selection is resolved from the loaded order addresses, so no
                // geocoding request is made. If the id is not among them, nothing is resolved.
                if (presenter.pickupPointFocused && presenter.selectedPickupPoint != null) {
                    val found = presenter.orderAddresses.find { it.id == presenter.selectedPickupPoint?.id }
                    found?.let {
                        presenter.onAddressResolved(it)
                        presenter.scheduleAddressMarkersUpdate()
                    }
                } else {
                    val tracker = presenter.locationTracker

                    // The address geocoding screen loads pickup points before resolving. Every
                    // other screen loads them in doFinally, after the resolve succeeds or fails,
                    // so each screen loads them once per call.
                    if (presenter.sourceScreen == "myAddressGeocodingFragment") {
                        presenter.loadPickupPoints()
                    }

                    // Disposing the previous request means only the latest camera position's
                    // address reaches MapStateConsumer or MapErrorConsumer.
                    presenter.dataDisposable?.dispose()

                    presenter.dataDisposable =
                        presenter.subscribeWithError(
                            tracker.resolveAddress(presenter.searchQuery).doFinally {
                                loadPickupPointsIfNeeded(presenter)
                            },
                            MapStateConsumer(presenter),
                            MapErrorConsumer(presenter)
                        ).also { presenter.compositeDisposable.add(it) }
                }
            }
        }

        fun onError(presenter: MapPresenter<*>, throwable: Throwable) {
            val args = FailScreenData(
                "departureMapFragment",
                isConnectionError = false
            )
            val screen = FailScreen(args)
            // The current screen is replaced, not pushed, with the fail screen. The presenter's
            // own onError hook runs after navigation.
            presenter.router.replaceScreen(screen)
            presenter.onError(throwable)
        }

        fun onOrderAddress(presenter: MapPresenter<*>, orderAddress: OrderAddress?) {
            if (orderAddress != null) {
                // "default" is not the no-service tag, so setOverlayFragmentTag removes any
                // overlay when it changes to it.
                presenter.setOverlayFragmentTag("default")
                presenter.onAddressResolved(Address3(orderAddress))
                if (presenter.mapCustomEnabled) {
                    presenter.rxBusCommon.post(OrderAddressEvent(orderAddress))
                }
            } else {
                // A null address stores this tag. Because it differs from
                // "noServiceZoneOverlayFragment", setOverlayFragmentTag removes the overlay
                // fragment rather than showing the placeholder.
                presenter.setOverlayFragmentTag("serviceNotSupportedOverlayFragment")
            }
        }

        private fun loadPickupPointsIfNeeded(presenter: MapPresenter<*>) {
            val sourceScreen = presenter.sourceScreen
            if (sourceScreen != "myAddressGeocodingFragment") {
                presenter.loadPickupPoints()
            }
        }
    }

    /**
     * Returns the live list, so callers see the replacement done on each pickup point load and any
     * change they make is visible here.
     */
    protected fun getOrderAddresses(): ArrayList<Address3> = orderAddresses

    protected fun getDataDisposableOrNull(): Disposable? = dataDisposable

    fun clearSelectedPickupPoint() {
        selectedPickupPoint = null
    }

    /**
     * Changes which screen rules apply from the next camera event or customization onward.
     */
    protected fun setSourceScreen(screen: String) {
        sourceScreen = screen
    }

    /**
     * Supplies the previous car used by applyMapCustomization to remove the old marker and compute
     * the heading.
     */
    fun setDriverMarker(car: Car?) {
        driverMarker = car
    }

    protected fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    /**
     * While true, searchNearestPoint takes the else branch and clears pickupPointFocused instead
     * of searching.
     */
    protected fun setNearestSearchBlocked(blocked: Boolean) {
        nearestSearchBlocked = blocked
    }

    /** Loads the map provider again, without resolving the address under the camera. */
    protected fun refreshMap() = subscribeMapProvider(false)

    /**
     * Used as the query for the next address resolve in onMapProviderLoaded.
     */
    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    /**
     * Tracks a driver so that the next customization carrying drivers removes it from the map.
     */
    fun addDriverMarker(car: Car) {
        driverMarkers.add(car)
    }

}
