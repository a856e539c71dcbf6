package com.gartebex.ui.main.orderCreation.destinationAddresses

import addressList.DestinationAddressesView
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.GeocodingScreenData
import app.order2.OrderAddress
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore

@InjectViewState
internal class DestinationAddressesPresenter(private val orderUseCase: PreferencesStore,
                            private val userSettings: BonusUseCase,
                            private val router: Router) : BasePresenter<DestinationAddressesView>() {

    /**
     * On every attach the view gets the full list. Arrows show only when the user is not logged
     * in, and builder mode follows isNotAdvancedMode.
     */
    override fun attachView(view: DestinationAddressesView?) {
        super.attachView(view)
        viewState.showAddresses(orderUseCase.getAddresses(),
                !orderUseCase.isLoggedIn(),
                userSettings.isNotAdvancedMode())
    }

    fun onAddressSelected(address: OrderAddress) {
        val data = GeocodingScreenData(
            "addressDestinationFragment",
            "destinationAddressesFragment")
        // indexOf gives -1 if the address is no longer in the list, and the first match if it
        // appears twice.
        data.currentAddressPosition = orderUseCase.getAddresses().indexOf(address)
        data.selectedAddress = address.name
        router.navigateTo(AddressDestinationScreen(data))
    }

    fun removeAddress(index: Int) {
        // The only remaining address is kept when not in NotAdvancedMode. Otherwise the index goes
        // to setStartIndex.
        if (orderUseCase.getAddresses().size == 1) {
            if (!userSettings.isNotAdvancedMode()) {
                return
            }
        }
        orderUseCase.setStartIndex(index)
    }

    fun addNewAddress() {
        // Unlike onAddressSelected, no position or address is set here.
        val data = GeocodingScreenData(
            "addressDestinationFragment",
            "destinationAddressesFragment")

        router.navigateTo(AddressDestinationScreen(data))
    }

    fun moveAddress(fromPosition: Int, toPosition: Int) {
        // Both positions are passed on unchanged.
        orderUseCase.setRangeLimits(fromPosition, toPosition)
    }

    fun navigateBack() {
        router.exit()
    }
}
