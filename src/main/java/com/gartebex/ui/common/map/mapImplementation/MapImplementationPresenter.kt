/*
 * Presenter for the map fragment; it adds nothing to MapPresenter except a fixed source screen and
 * a public way to apply map customization.
 */
package com.gartebex.ui.common.map.mapImplementation

import com.gartebex.ui.common.map.MapPresenter
import common.MapCustomization
import bus.RxBusCommon
import app.map3.MapView2
import moxy.InjectViewState
import app.repository.LocationAddressRepository
import ru.terrakok.cicerone.Router
import app.data.remote.BonusUseCase
import app.data.remote.ShopApi

@InjectViewState
class MapImplementationPresenter(
    myAddressesUseCase: ShopApi,
    rxBusCommon: RxBusCommon,
    router: Router,
    bonusUseCase: BonusUseCase,
    locationAddressRepository: LocationAddressRepository
) : MapPresenter<MapView2>(
    myAddressesUseCase,
    bonusUseCase,
    locationAddressRepository,
    rxBusCommon,
    router
) {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Set once, on the first attach, after the base class has done its own setup.
        setSourceScreen("historyItemDetailsFragment")
    }

    /**
     * Passes the customization straight to the base class's applyMapCustomization.
     */
    fun setMapCustomizing(mapCustomizing: MapCustomization) {
        applyMapCustomization(mapCustomizing)
    }
}
