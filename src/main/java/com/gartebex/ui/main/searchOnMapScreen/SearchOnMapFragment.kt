/*
 * Shows a map with a centre pin for picking an address and passes the pin, toolbar, label and
 * button changes the presenter asks for into short view animations. onCreate reads the screen
 * arguments and hands them to the presenter before any view exists, so the presenter already knows
 * the previous screen when the toolbar title is chosen in onViewCreated. View lookups go through a
 * per-id cache that is emptied in onDestroyView, so a recreated layout is never served views from
 * the old one. The done button checks connectivity and then asks the presenter to go back.
 */
package com.gartebex.ui.main.searchOnMapScreen

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.map2.BaseMapFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.SimpleMapPinView
import com.gartebex.ui.navigation.SearchOnMapScreenData
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import mapview.SearchOnMapView
import moxy.presenter.InjectPresenter

class SearchOnMapFragment : BaseMapFragment<SearchOnMapView, SearchOnMapPresenter>(), SearchOnMapView {

    @InjectPresenter
    lateinit var presenter: SearchOnMapPresenter

    /**
     * Maps a resource id to the view found for it in the current view hierarchy only; entries
     * become stale once that hierarchy is destroyed.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override val layoutResId get() = R.layout.fragment_search_on_map

    companion object {}

    /**
     * Returns the field Moxy fills through the binder, and onCreate and the click handlers reach
     * the presenter through this call.
     */
    override fun createPresenter() = presenter

    /**
     * On a miss it searches the fragment's current view and caches the hit; a null view or an
     * unknown id returns null without caching, so a later call searches again.
     */
    override fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later lookups cannot return views of the destroyed hierarchy.
        clearCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no value under this key; setScreenData accepts null.
        val screenData = arguments?.getParcelable<SearchOnMapScreenData>("searchOnMapScreen")
        createPresenter().setScreenData(screenData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar
        val toolbar = findViewCached(R.id.toolbar) as Toolbar
        val titleTextView = toolbar.findViewById<TextView>(R.id.fragmentDestinationAddressTitleTextView)
        // The title depends on the previous screen key; null or any unlisted key gets the
        // destination title.
        titleTextView.text = when (createPresenter().getPreviousScreenKey()) {
            "addressDepartureFragment" -> getString(R.string.departure_address_title)
            "myAddressGeocodingFragment" -> getString(R.string.my_address_geocoding_title)
            else -> getString(R.string.destination_address_title)
        }
        // The back icon leads to onCloseScreen, which exits through the router.
        setupToolbar(toolbar, backIconRes) { createPresenter().onCloseScreen() }

        // locate me
        (findViewCached(R.id.locateMeImageView) as ImageView).setOnClickAction {
            createPresenter().onLocateMeClicked()
        }

        // done
        (findViewCached(R.id.fragmentDestinationAddressDoneTextView) as TextView).setOnClickAction {
            // Only continue when a network or Wi-Fi connection is available
            val context = context
            // The connection counts as present when the active network reports connected or when
            // the Wi-Fi supplicant state is COMPLETED; with no attached context it stays false.
            var isConnected = false
            if (context != null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val connectionInfo = wifiManager.connectionInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected
                        || connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                    isConnected = true
                }
            }
            // While offline the tap does nothing and shows no message.
            if (isConnected) {
                createPresenter().goBack()
            }
        }
    }

    override fun showPlaceholder() {
    }

    /**
     * x and y are the target point of the pin. The left margin centres the pin horizontally: x =
     * 300 with a pin 40 wide gives a margin of 280. The translation puts the pin's bottom edge on
     * y: y = 500 with a height of 60 gives 440. Before the pin is laid out, its width and height
     * read as 0, so no offset is applied.
     */
    override fun setPinPosition(x: Int, y: Int) {
        // Изменение позиции прицела
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val simpleMapPin = findViewCached(R.id.simpleMapPin) as SimpleMapPinView
        params.leftMargin = x - simpleMapPin.width / 2
        simpleMapPin.layoutParams = params
        simpleMapPin.animate()
                .translationY(y.toFloat() - simpleMapPin.height.toFloat())
    }

    override fun showDestinationAddress(addressName: String) {
        val fragmentMapDestinationAddressTextView = findViewCached(R.id.fragmentMapDestinationAddressTextView) as TextView
        // An empty name shows the point_to_maps prompt instead of a blank label.
        fragmentMapDestinationAddressTextView.text = if (addressName.isEmpty())
            getString(R.string.point_to_maps)
        else
            addressName
    }

    override fun showDepartureMessage(message: String) {
        (findViewCached(R.id.departureMapFragmentOverMessageInfoTextView) as TextView).text = message
        // The text is set before the view is shown, so the message never appears with old text.
        val departureMapFragmentOverMessageInfoTextView = findViewCached(R.id.departureMapFragmentOverMessageInfoTextView) as TextView
        departureMapFragmentOverMessageInfoTextView.show()
    }

    override fun showDestinationDoneButton() {
        val fragmentDestinationAddressDoneTextView = findViewCached(R.id.fragmentDestinationAddressDoneTextView) as TextView
        fragmentDestinationAddressDoneTextView.show()
    }

    override fun hideDestinationDoneButton() {
        val fragmentDestinationAddressDoneTextView = findViewCached(R.id.fragmentDestinationAddressDoneTextView) as TextView
        fragmentDestinationAddressDoneTextView.setHiddenState(true)
    }

    override fun hideDepartureMessage() {
        val departureMapFragmentOverMessageInfoTextView = findViewCached(R.id.departureMapFragmentOverMessageInfoTextView) as TextView
        departureMapFragmentOverMessageInfoTextView.setHiddenState(true)
    }

    override fun hideToolbar() {
        // Slides the toolbar up by its own full height so that it leaves the top edge; showToolbar
        // moves it back to 0.
        animateToolbarTranslation(-(findViewCached(R.id.toolbar) as Toolbar).height.toFloat())
    }

    override fun showToolbar() {
        animateToolbarTranslation(0.toFloat())
    }

    /**
     * Cross-fades over 200 ms: the small pin shrinks to scale 0 and alpha 0 while the large pin
     * grows to full size. showSmallPin does the reverse. The presenter calls showSmallPin when the
     * camera starts moving and this method when it stops.
     */
    override fun showLargePin() {
        val simpleMapPin = findViewCached(R.id.simpleMapPin) as SimpleMapPinView
        (simpleMapPin.findCachedViewById(R.id.smallPinImageView) as ImageView).clearAnimation()
        (simpleMapPin.findCachedViewById(R.id.smallPinImageView) as ImageView).animate().alpha(0.0f)
                .scaleX(0.0f).scaleY(0.0f).setDuration(200).start()
        (simpleMapPin.findCachedViewById(R.id.largePinImageView) as ImageView).clearAnimation()
        (simpleMapPin.findCachedViewById(R.id.largePinImageView) as ImageView).animate().alpha(1.0f)
                .scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
    }

    override fun showSmallPin() {
        val simpleMapPin = findViewCached(R.id.simpleMapPin) as SimpleMapPinView
        (simpleMapPin.findCachedViewById(R.id.smallPinImageView) as ImageView).clearAnimation()
        (simpleMapPin.findCachedViewById(R.id.smallPinImageView) as ImageView).animate().alpha(1.0f)
                .scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
        (simpleMapPin.findCachedViewById(R.id.largePinImageView) as ImageView).clearAnimation()
        (simpleMapPin.findCachedViewById(R.id.largePinImageView) as ImageView).animate().alpha(0.0f)
                .scaleX(0.0f).scaleY(0.0f).setDuration(200).start()
    }

    override fun hideLocateMe() {
        animateLocateMeAlpha(0.toFloat())
    }

    override fun showLocateMe() {
        animateLocateMeAlpha(1.toFloat())
    }

    override fun hideDestinationAddressLabel() {
        animateDestinationAddressAlpha(0.toFloat())
    }

    override fun showDestinationAddressLabel() {
        animateDestinationAddressAlpha(1.toFloat())
    }

    /**
     * Each animation helper cancels the running animation on its view first, so fast hide-and-show
     * sequences cannot let an earlier animation finish after the later one. Toolbar moves last 200
     * ms; fades last 100 ms.
     */
    private fun animateToolbarTranslation(y: Float) {
        val toolbar = findViewCached(R.id.toolbar) as Toolbar
        toolbar.animate().apply {
            cancel()
            translationY(y)
            setDuration(200)
        }.start()
    }

    private fun animateLocateMeAlpha(alpha: Float) {
        // The fade applies to the whole viewLocateMe container, not just the clickable image.
        val viewLocateMe = findViewCached(R.id.viewLocateMe) as FrameLayout
        viewLocateMe.animate().apply {
            cancel()
            alpha(alpha)
            setDuration(100)
        }.start()
    }

    private fun animateDestinationAddressAlpha(alpha: Float) {
        val fragmentMapDestinationAddressTextView = findViewCached(R.id.fragmentMapDestinationAddressTextView) as TextView
        fragmentMapDestinationAddressTextView.animate().apply {
            cancel()
            alpha(alpha)
            setDuration(100)
        }.start()
    }
}
