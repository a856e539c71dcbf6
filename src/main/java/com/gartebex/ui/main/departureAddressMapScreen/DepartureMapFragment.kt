/*
 * A map fragment whose view commands all work by looking widgets up by id on its current view: the
 * presenter decides what is shown, and each MyAddressesView override toggles, enables or fills one
 * widget or group. Clicks go straight to presenter methods. Car markers are rebuilt from each
 * driver list and tracked in cars so they can be removed, and the exit dialog is held so only one
 * is open. Every command calls requireView, so a command that arrives while there is no view
 * throws.
 */
package com.gartebex.ui.main.departureAddressMapScreen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.timer.AlertDialogWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addresses.AddressAdapter
import app.addresses.MyAddressesView
import app.listeners.setHiddenState
import app.listeners.show
import app.map2.BaseMapFragment
import app.order2.Car
import app.order2.Driver2
import app.order2.MyAddress
import app.timer.DefaultDialogBuilder
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.MapPinView
import com.gartebex.ui.main.MainActivity
import map.pin.PinState
import moxy.presenter.InjectPresenter

/**
 * The departure map of the classic order creation: the pin with the address under it, the cars
 * near by, the favourite addresses, "where to", the call centre and locate-me.
 *
 * MyAddressesView's names stand for the departure map's commands; each override says which.
 */
class DepartureMapFragment : BaseMapFragment<MyAddressesView, DepartureMapPresenter>(), MyAddressesView {

    /**
     * Moxy fills this field through DepartureMapFragment$$PresentersBinder; createPresenter just
     * returns it.
     */
    @InjectPresenter
    lateinit var presenter: DepartureMapPresenter

    override val layoutResId: Int get() = R.layout.fragment_departure_map

    /**
     * Returns the injected field without creating anything, so it works only once the field is
     * set.
     */
    override fun createPresenter(): DepartureMapPresenter = presenter

    /** The car markers on the map, by driver id. */
    private val cars = HashMap<Long, Car>()
    /**
     * Held so that a new dialog can close the open one, and onDestroyView can close it too.
     */
    private var exitDialog: AlertDialogWrapper? = null

    /**
     * requireView throws when called outside the view's lifetime; each call is a fresh
     * findViewById, and nothing is cached.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        find<RecyclerView>(R.id.departureMapFragmentFavoriteAddressesRecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        find<TextView>(R.id.departureMapFragmentAddressTextView).setOnClickListener {
            // The text over the pin is passed as it is, even when it is the point_to_maps
            // placeholder.
            presenter.openDepartureAddressSearch((it as TextView).text.toString())
        }
        find<TextView>(R.id.departureMapFragmentWhereToTextView).setOnClickListener { presenter.openOrderCreation() }
        find<TextView>(R.id.departureMapFragmentCallCenterTextView).setOnClickListener { presenter.onCallCenterClick() }
        // Tapping the sign-in toolbar does the same as the call centre text.
        find<View>(R.id.departureMapFragmentRequestRegistrationToolbar).setOnClickListener { presenter.onCallCenterClick() }
        find<ImageView>(R.id.departureMapFragmentLocateMeImageView).setOnClickListener { presenter.showCurrentLocation() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first.
        presenter.handleOrderStatusChange()
    }

    override fun consumeBackPress(): Boolean {
        // Returning true means the back press never falls through to the default handling; the
        // presenter alone decides what happens.
        presenter.onBackPressed()
        return true
    }

    /** lockAcceptAndNavigationButtons: no ordering while the map moves. */
    override fun hideProgress() = setButtonsEnabled(false)

    /** unlockAcceptAndNavigationButtons. */
    override fun showMap() = setButtonsEnabled(true)

    /**
     * The where-to text and the address text are switched together, so neither search can start
     * while the other is off.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        find<TextView>(R.id.departureMapFragmentWhereToTextView).isEnabled = enabled
        find<TextView>(R.id.departureMapFragmentAddressTextView).isEnabled = enabled
    }

    /** hideToolbarRegistration. */
    override fun showEmptyState() = find<View>(R.id.departureMapFragmentRequestRegistrationToolbar).setHiddenState(true)

    /** showToolbarRegistration: the client is asked to sign in before ordering. */
    override fun hideEmptyState() = find<View>(R.id.departureMapFragmentRequestRegistrationToolbar).show()

    /** hideLocationButton. */
    override fun closeScreen() = find<View>(R.id.departureMapFragmentLocateMeImageView).setHiddenState(true)

    /** showLocationButton. */
    override fun showLoading() = find<View>(R.id.departureMapFragmentLocateMeImageView).show()

    /** hideDrivers: the car markers go while the map moves. */
    override fun showAddressPicker() {
        cars.values.forEach { updateDriverMarker(it) }
    }

    /** showDrivers. */
    override fun showSaveSuccess() {
        cars.values.forEach { showDriverMarker(it) }
    }

    /** updateDriverPosition: the cars near the pin, placed anew. */
    override fun showAddresses(myAddressesList: List<Driver2>) {
        // The old markers are taken off the map and the map is emptied before the new list is
        // placed, so drivers missing from the new list disappear.
        cars.values.forEach { removeDriverMarker(it) }
        cars.clear()
        myAddressesList.forEach { driver ->
            val icon = BitmapFactory.decodeResource(resources, R.drawable.car_icon)
            // The car icon is decoded again for each driver and turned by its bearing; e.g.
            // bearing 90 turns it a quarter turn clockwise, and filtering smooths the rotated
            // edges.
            val rotated = Bitmap.createBitmap(icon, 0, 0, icon.width, icon.height,
                Matrix().apply { postRotate(driver.bearing.toFloat()) }, true)
            val car = Car(rotated, driver.id.toString(), driver.position, driver.bearing)
            cars[driver.id] = car
            addDriverMarker(car)
        }
    }

    /** showMyAddresses: the favourite addresses as chips. */
    override fun showFavoriteAddresses(myAddressesList: List<MyAddress>) {
        find<RecyclerView>(R.id.departureMapFragmentFavoriteAddressesRecyclerView).apply {
            // A new adapter is set on each call; a chip tap passes its address to
            // onAddressSelected.
            adapter = AddressAdapter(myAddressesList) { presenter.onAddressSelected(it) }
            // An empty list hides the row instead of showing an empty strip.
            isVisible = myAddressesList.isNotEmpty()
        }
    }

    /** showLayoutAddress: the address over the pin. */
    override fun clearAddresses() = find<View>(R.id.departureMapFragmentAddressTextView).show()

    /** hideLayoutAddress. */
    override fun showAddButton() = find<View>(R.id.departureMapFragmentAddressTextView).setHiddenState(true)

    /** hideMessage. */
    override fun showNetworkError() = find<View>(R.id.departureMapFragmentOverMessageInfoTextView).setHiddenState(true)

    /** loadMessage: a message of the service over the map. */
    override fun showMessage(message: String) {
        find<TextView>(R.id.departureMapFragmentOverMessageInfoTextView).apply {
            text = message
            show()
        }
    }

    /** toggleToolbar: the menu toolbar for a client who may order, the sign-in one otherwise. */
    override fun setSaveButtonEnabled(enabled: Boolean) {
        // Exactly one of the two toolbars is visible: true shows the menu toolbar, false shows the
        // sign-in one.
        find<View>(R.id.departureMapFragmentToolbar).isVisible = enabled
        find<View>(R.id.departureMapFragmentRequestRegistrationToolbar).isVisible = !enabled
    }

    /** initToolbar: the menu, or back to the orders list. */
    override fun setRefreshing(refreshing: Boolean) {
        (activity as? MainActivity)?.setDrawerEnabled(refreshing)
        // The icon follows refreshing, the menu icon when true and the back arrow when false; the
        // drawer is switched to match, which does nothing when the host is not MainActivity.
        setupToolbar(
            find<Toolbar>(R.id.departureMapFragmentToolbar),
            if (refreshing) R.drawable.ic_menu else R.drawable.ic_arrow_back
        ) {
            // The click action is chosen at tap time from getHasActiveOrders, not from the icon:
            // true opens the drawer, false goes to the orders list.
            if (presenter.getHasActiveOrders()) (activity as? MainActivity)?.openDrawer() else presenter.navigateToOrders()
        }
    }

    /** showToolbar. */
    override fun hideMap() = find<View>(R.id.departureMapFragmentToolbar).show()

    /** hideToolbar: out of the way while the map moves. */
    override fun finishEditing() = find<View>(R.id.departureMapFragmentToolbar).setHiddenState(true)

    /** hideFooter. */
    override fun hideSearch() = find<View>(R.id.departureMapFragmentFooterLayout).setHiddenState(true)

    /** showFooter: "where to" and the favourite addresses. */
    override fun navigateBack() = find<View>(R.id.departureMapFragmentFooterLayout).show()

    /** requestGpsPermission: asks to turn GPS on. */
    override fun hideKeyboard() {
        (activity as? MainActivity)?.checkLocationSettings()
    }

    /** requestGeocodingPermission: asks for the location permission. */
    override fun showRoute() {
        (activity as? MainActivity)?.requestLocationPermissions(true)
    }

    /** disableMyLocationButton. */
    override fun showConfirmDialog() {
        // Only the alpha changes; the click listener stays, so taps still reach
        // showCurrentLocation.
        find<View>(R.id.departureMapFragmentLocateMeImageView).alpha = 0.5f
    }

    /** enableMyLocationButton. */
    override fun showSearch() {
        find<View>(R.id.departureMapFragmentLocateMeImageView).alpha = 1f
    }

    /** updatePinPosition: the pin's point goes to (x, y) of the map. */
    override fun updateCounter(current: Int, total: Int) {
        // A negative y skips the move and leaves the pin where it was.
        if (total < 0) return
        val pinLayout = find<LinearLayout>(R.id.departureMapFragmentPinLayout)
        // New layout params replace the old ones; the left margin centres the pin on x, e.g. x 540
        // with width 100 gives margin 490.
        pinLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { leftMargin = current - pinLayout.width / 2 }
        // The pin's bottom edge lands on y: y 800 with height 120 gives translationY 680. Before
        // the first layout, width and height are 0, so the pin's top-left corner goes to the point
        // instead.
        pinLayout.translationY = total.toFloat() - pinLayout.height
    }

    /** setAddressName: the address under the pin. */
    override fun showTitle(title: String) {
        // A blank title such as "   " shows the point_to_maps text instead.
        find<TextView>(R.id.departureMapFragmentAddressTextView).text =
            title.ifBlank { getString(R.string.point_to_maps) }
    }

    /** openDrawer: the drawer becomes available, as on the other screens; the menu icon opens it. */
    override fun dismissDialog() {
        (activity as? MainActivity)?.setDrawerEnabled(true)
    }

    /** updatePin. */
    override fun showAddressDetails(randomAddresses: PinState) {
        find<MapPinView>(R.id.departureMapFragmentPin).setPinState(randomAddresses)
    }

    override fun showExitDialog() {
        // Closing the previous dialog first keeps at most one exit dialog open.
        exitDialog?.dismiss()
        // Yes finishes the whole activity, not just this fragment.
        exitDialog = DefaultDialogBuilder(requireContext())
            .setTitle(getString(R.string.departure_exit_title))
            .setMessage(getString(R.string.departure_exit_message))
            .setNoText(getString(R.string.no))
            .setYesText(getString(R.string.yes))
            .setPositiveListener { activity?.finish() }
            .build()
        exitDialog?.show()
    }

    override fun onDestroyView() {
        // Closes the dialog and forgets the car markers before the view goes, so a recreated view
        // starts with an empty cars map.
        exitDialog?.dismiss()
        cars.clear()
        super.onDestroyView()
    }
}
