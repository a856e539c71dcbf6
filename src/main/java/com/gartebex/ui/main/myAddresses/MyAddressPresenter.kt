/*
 * Drives the saved-address screen. On attach it subscribes to getItems and pushes each list to the
 * view. A tap stores the address in currentAddress, and the delete, edit, departure and
 * destination actions all read it and do nothing while it is null. Departure and destination write
 * the chosen address into the orderUseCase store and then reset the navigation root, passing
 * DismissDialogAction to close the sheet. subscribe and execute come from BasePresenter.
 */
package com.gartebex.ui.main.myAddresses

import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.ShopApi
import app.listeners.newRootScreenAfter
import timber.log.Timber
import app.mapper.toDetailDto
import app.mapper.toLocation
import app.math.StringUtils
import app.order2.MyAddress
import app.order2.OrderEvent
import app.order2.OrderMode
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AddressDepartureScreen
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.MyAddressDetailsScreen
import com.gartebex.ui.navigation.MyAddressGeocodingScreen
import com.gartebex.ui.navigation.OrderCreationScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.myaddresses.MyAddressView

@InjectViewState
class MyAddressPresenter(
    private val router: Router,
    private val myAddressesUseCase: ShopApi,
    private val locationUseCase: LocationAddressRepository,
    private val orderUseCase: PreferencesStore,
    private val addressService: BonusUseCase
) : BasePresenter<MyAddressView>() {

    /**
     * Set only by showAddressActions and never cleared here, so later actions use the last tapped
     * address.
     */
    private var currentAddress: MyAddress? = null

    /**
     * A new subscription starts on every attachView. Lists go to the view, and errors are only
     * logged.
     */
    override fun attachView(view: MyAddressView?) {
        super.attachView(view)
        subscribe(
            myAddressesUseCase.getItems(),
            AddressListConsumer(this),
            ErrorLogger
        )
    }

    fun openGeocodingScreen() {
        router.navigateTo(
            MyAddressGeocodingScreen(
                GeocodingScreenData(
                    screenKey = "myAddressGeocodingFragment",
                    previousScreenKey = "myAddressFragment"
                )
            )
        )
    }

    /**
     * The id of the current address is sent through purchaseItem. On success,
     * notifyAddressSelected removes the row and closes the sheet. A failure is only logged, so the
     * sheet stays open.
     */
    fun deleteAddress() {
        currentAddress?.run {
            execute(
                myAddressesUseCase.purchaseItem(id),
                { notifyAddressSelected() },
                { throwable -> Timber.e(throwable) }
            )
        }
    }

    fun openAddressDetails() {
        // The sheet is closed even when no address is stored and nothing is navigated to.
        viewState?.hideProgress()
        currentAddress?.run {
            router.navigateTo(
                MyAddressDetailsScreen(this)
            )
        }
    }

    /**
     * The title is the address's name, or the underlying address name when the name is empty. The
     * subtitle is that address name when a point exists or the name is non-empty, and empty
     * otherwise, which hides it. For example, name "Home" gives title "Home" with the address name
     * below. An empty name and no point give the address name alone.
     */
    fun showAddressActions(it: MyAddress?) {
        if (it == null) return
        currentAddress = it
        val name = if (StringUtils.isEmpty(it.name)) it.address.address.name else it.name
        if (it.address.address.point != null || !StringUtils.isEmpty(it.name)) {
            viewState?.showAlert(name, it.address.address.name)
        } else {
            viewState?.showAlert(name, "")
        }
    }

    /**
     * Replaces currentLocation only when the address has a point. The cast requires
     * addressService to be a ServiceRepository. The next screen is chosen in
     * handleGeocodingResult.
     */
    fun chooseDeparture() {
        currentAddress?.run {
            // Without an address, nothing is written to the stores and nothing is loaded.
            val orderEvent = address ?: return@run
            orderEvent.address.point?.apply {
                locationUseCase.setCurrentLocation(toLocation())
            }
            // The store is flushed before the chosen address is written as the current order.
            orderUseCase.flush()
            orderUseCase.setCurrentOrder(orderEvent)
            // The result decides the next screen in handleGeocodingResult. Errors are only logged
            // and the sheet stays open.
            subscribe(
                (addressService as ServiceRepository).loadPaymentInfo(),
                { event -> handleGeocodingResult(event) },
                { throwable -> Timber.e(throwable) }
            )
        }
    }

    /**
     * Flushes the store, clears its address and sets the chosen address as the active order. The
     * next screen depends on the service code: "stub" goes straight to order creation, and
     * anything else goes to the departure screen with no destination required.
     */
    fun chooseDestination() {
        currentAddress?.run {
            val orderEvent = address ?: return@run
            orderUseCase.flush()
            orderUseCase.clearAddress()
            orderUseCase.setActiveOrder(orderEvent)
            val nextScreen: SupportAppScreen = if ((addressService as ServiceRepository).getServiceCode() == "stub") {
                OrderCreationScreen("myAddressFragment"
                )
            } else {
                AddressDepartureScreen(
                    GeocodingScreenData(
                        screenKey = "addressDepartureFragment",
                        previousScreenKey = "myAddressFragment",
                        isDestinationAddressRequired = false
                    )
                )
            }
            router.newRootScreenAfter(nextScreen, DismissDialogAction(this@MyAddressPresenter))
        }
    }

    fun goBack() {
        router.exit()
    }

    /**
     * An event of type "stub" only shows its message, or "" when it has none, and stays on this
     * screen. Otherwise the first tariff is stored as the profile. Because also runs on null,
     * setProfile receives null when there are no tariffs. SIMPLE mode goes to order creation, and
     * any other mode, null included, goes to the destination screen, which requires a destination
     * only for ADVANCED.
     */
    private fun handleGeocodingResult(event: OrderEvent) {
        if (event.type == "stub") {
            viewState?.showError(event.message ?: "")
            return
        }
        event.tariffs?.firstOrNull()?.toDetailDto().also { data -> orderUseCase.setProfile(data) }
        val nextScreen: SupportAppScreen = when (val mode = event.settings?.mode) {
            OrderMode.SIMPLE -> OrderCreationScreen("myAddressFragment")
            else -> {
                val data = GeocodingScreenData(
                    screenKey = "addressDestinationFragment",
                    previousScreenKey = "myAddressFragment",
                    isDestinationAddressRequired = mode == OrderMode.ADVANCED
                )
                AddressDestinationScreen(data)
            }
        }
        router.newRootScreenAfter(nextScreen, DismissDialogAction(this@MyAddressPresenter))
    }

    /**
     * Runs after a successful delete, so the removed row and the closed sheet match
     * currentAddress.
     */
    private fun notifyAddressSelected() {
        currentAddress?.run {
            viewState?.showSelectedAddressId(id)
            viewState?.hideProgress()
        }
    }
}
