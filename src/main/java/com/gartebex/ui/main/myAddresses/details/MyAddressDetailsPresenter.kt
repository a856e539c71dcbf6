/*
 * Holds the address being edited, plus the name and details typed so far. The typed values are
 * kept apart from the address until the place is changed or the address is saved. setMyAddress
 * must run first, because attach, place change and save all do nothing while myAddress is null.
 */
package com.gartebex.ui.main.myAddresses.details

import app.address2.AddressView
import app.data.remote.ShopApi
import app.order2.Address3
import app.order2.MyAddress
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.MyAddressGeocodingScreen
import com.gartebex.ui.navigation.MyAddressScreen
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * A saved address (or one about to be saved, id 0): its name and the details for the driver are
 * edited here, its place on the geocoding screen; saving stores it in My addresses.
 */
@InjectViewState
class MyAddressDetailsPresenter(
    private val router: Router,
    private val myAddressesUseCase: ShopApi
) : BasePresenter<AddressView>() {

    private var myAddress: MyAddress? = null
    private var name = ""
    private var details = Address3.AddressField()

    fun setMyAddress(address: MyAddress) {
        myAddress = address
        name = address.name
        details = address.address.field
    }

    /** Every attach: the geocoding screen may have changed the place meanwhile. */
    override fun attachView(view: AddressView?) {
        super.attachView(view)
        myAddress?.let { viewState.showMyAddress(it) }
    }

    fun onNameChanged(text: String) {
        name = text
    }

    fun onDetailsChanged(field: Address3.AddressField) {
        details = field
    }

    /** Another place for this address; what was typed stays with it. */
    fun onAddressClick() {
        val address = myAddress ?: return
        // The typed values are written into the held MyAddress object itself, which is then passed
        // to the geocoding screen.
        address.name = name
        address.address.field = details
        router.navigateTo(
            MyAddressGeocodingScreen(
                GeocodingScreenData(
                    screenKey = "myAddressGeocodingFragment",
                    previousScreenKey = "myAddressDetailsFragment",
                    myAddress = address
                )
            )
        )
    }

    /** Save: the address is stored (a new one gets its id) and the list shows again. */
    fun onButtonClick() {
        val address = myAddress ?: return
        // A new MyAddress with the same id and place but the typed name and details; the held
        // object is left unchanged.
        val saved = MyAddress(address.id, name, Address3(address.address.address, address.address.id, details))
        // On success the router goes back to the My addresses screen. On failure the error is only
        // logged and the screen stays open.
        subscribe(myAddressesUseCase.addItem(saved), { router.backTo(MyAddressScreen()) }, Timber::e)
    }

    fun goBack() {
        router.exit()
    }
}
