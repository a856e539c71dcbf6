/*
 * Runs a test screen that embeds a MapsFragment as a child and lets six buttons drive marker and
 * camera calls on it. The child map is created with the fragment and registered for map events
 * before any view exists. onViewCreated attaches the child map and inflates a pin view, and it
 * must run before any map callback that uses that pin. When the map reports it has loaded, the
 * buttons are wired to one shared test marker. Screen positions that the map reports move the pin
 * overlay inside the container.
 */
package com.gartebex.ui.main.testMap

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.map.MapsFragment
import app.listeners.setHiddenState
import app.listeners.show
import app.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_test_map.*
import mapengine.MapEventsListener
import mapengine.MapType
import d5.GeoPoint as LatLng
import d5.TestMapHost
import e5.TileSourceType as TileSource
import moxy.presenter.InjectPresenter
import testmapview.TestMapView

class TestMapFragment: BaseFragment(), TestMapView, MapEventsListener {

    override val layoutResId = R.layout.fragment_test_map

    @InjectPresenter
    lateinit var presenter: TestMapPresenter

    /**
     * Inflated in onViewCreated, so onCenterPositionChanged depends on that having run first.
     */
    private lateinit var markerView: View

    override fun onMarkerClick(markerId: String?) { }

    /**
     * Button listeners are set only here, so the buttons do nothing until the map reports it has
     * loaded. The 0.5 anchors centre the bitmap on the marker position.
     */
    override fun onMapLoaded() {
        val maker = BitmapFactory.decodeResource(resources, R.drawable.car_icon)
        val startID = "23"
        val startPosition = LatLng(54.967779, 73.371165)
        val startMarker = TestMapHost(
            id = startID,
            bitmap = maker,
            anchorX = 0.5f,
            anchorY = 0.5f,
            position = startPosition,
            rotation = 0.0
        )

        mapFragment.setTileSource(TileSource.DEFAULT)

        mapFragment.moveToPoint(LatLng(54.972315, 73.382330))

        // Inside these lambdas, this is the fragment itself, so each helper receives it as the
        // fragment argument.
        button.setOnClickListener { moveToCenter(this) }
        // All six buttons share one startMarker, so every action targets id "23".
        button2.setOnClickListener { removeMarker(startMarker.id, this) }
        button3.setOnClickListener { centerOnMarker(startMarker, this) }
        button4.setOnClickListener { addMarker(startMarker, this) }
        button5.setOnClickListener { focusMarker(startMarker, this) }
        button6.setOnClickListener { addShiftedMarker(startMarker, this) }

        mapFragment.applyBottomPadding()

    }

    override fun onCenterChanged(center: LatLng?, visibleCenter: LatLng?) { }

    override fun clearCache() { }

    override fun onMapMoved() { }

    override fun onZoomChanged() { }

    override fun onStartLoading() { }

    override fun onMapTypeChanged(newMapType: MapType) { }

    /**
     * context?.let skips the whole reposition while the fragment is detached from a context.
     */
    override fun onCenterPositionChanged(left: Int, top: Int) {
        context?.let {
            setHiddenState(markerView, false)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            layoutParams.leftMargin = left
            layoutParams.topMargin = top
            // Removing the pin and adding it again keeps exactly one copy in the container, now
            // with the new margins. Its first placement uses the raw left and top values.
            testMapFragmentContainer.removeView(markerView)
            testMapFragmentContainer.addView(markerView, layoutParams)

            // Once measured, the pin is shifted so its bottom center points at the given position
            testMapFragmentContainer.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself, so it adjusts the pin once per call instead
                        // of on every later layout pass.
                        testMapFragmentContainer.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)

                        // Worked example: with a 40×60 pin at left=200 and top=300, the margins
                        // become 180 and 240. That puts the pin's bottom centre at (200, 300).
                        layoutParams.leftMargin = left - (markerView.width / 2)
                        layoutParams.topMargin = top - markerView.height
                        markerView.layoutParams = layoutParams

                        markerView.show()
                    }
                })
        }
    }

    private fun moveToCenter(fragment: TestMapFragment) {
        val center = LatLng(54.977779, 73.381165)
        fragment.mapFragment.animateToPoint(center)
    }

    private fun addShiftedMarker(marker: TestMapHost, fragment: TestMapFragment) {
        // copy keeps the id, so updateMarker moves the same marker to the new position.
        val shiftedMarker = marker.copy(
            position = LatLng(54.957779, 73.361165)
        )
        fragment.mapFragment.updateMarker(shiftedMarker)
    }

    private fun removeMarker(markerId: String, fragment: TestMapFragment) {
        fragment.mapFragment.removeMarker(markerId)
    }

    private fun centerOnMarker(marker: TestMapHost, fragment: TestMapFragment) {
        fragment.mapFragment.hideMarker(marker.id)
    }

    private fun addMarker(marker: TestMapHost, fragment: TestMapFragment) {
        fragment.mapFragment.addMarker(marker)
    }

    private fun focusMarker(marker: TestMapHost, fragment: TestMapFragment) {
        fragment.mapFragment.showMarker(marker.id)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // commitNow runs the transaction at once, so the child map is attached before setMapType
        // is called below.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.testMapFragmentContainer, mapFragment)
            .commitNow()

        mapFragment.setMapType(MapType.GOOGLE)
        // attachToRoot is false, so the container only supplies layout parameters. The pin is
        // added later in onCenterPositionChanged.
        markerView = LayoutInflater.from(context)
            .inflate(R.layout.view_simple_pin, testMapFragmentContainer, false)
    }

    override fun onResume() {
        super.onResume()
        mapFragment.registerMapEventsListener(this, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Built and registered as soon as the fragment is constructed, before any view exists.
     */
    private val mapFragment = MapsFragment().apply {
        registerMapEventsListener(this@TestMapFragment, this@TestMapFragment)
    }

    private val defaultMapType = MapType.GOOGLE

    /** Entry points of the shared click listeners (ActionClickListener kind 3, TicketClickListener, ScreenClickListener kind 14). */
    companion object {
        /**
         * Each entry forwards to the private method of the same name and passes the fragment as
         * both receiver and argument. In focusMarker, the parameter order is the reverse of the
         * private method's.
         */
        fun moveToCenter(fragment: TestMapFragment) = fragment.moveToCenter(fragment)

        fun focusMarker(fragment: TestMapFragment, marker: TestMapHost) = fragment.focusMarker(marker, fragment)

        fun addShiftedMarker(marker: TestMapHost, fragment: TestMapFragment) = fragment.addShiftedMarker(marker, fragment)
    }
}
