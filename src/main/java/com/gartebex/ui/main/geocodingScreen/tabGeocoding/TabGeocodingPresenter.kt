/*
 * Loads the address list for one geocoding tab and delivers it to the view. The fragment must call
 * setScreenArgs first, because onFirstViewAttach chooses one of three sources by tabType: address
 * search, order history or shop orders. The chosen Single is delayed by 150 ms and then passed
 * through deliverAddresses to viewState.showAddresses. The screen key and tab type are sent along
 * with the list so the view can pick an icon. Failures are only logged.
 */
package com.gartebex.ui.main.geocodingScreen.tabGeocoding

import app.data.remote.AddressSearchContract
import app.data.remote.OrderHistoryApi
import app.data.remote.ShopApi
import timber.log.Timber
import app.order2.Address3
import app.tabgeocoding.GeocodingView
import com.gartebex.ui.common.base.BasePresenter
import io.reactivex.rxjava3.core.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class TabGeocodingPresenter(
    private val historyUseCase: OrderHistoryApi,
    private val myAddressesUseCase: ShopApi,
    private val addressSearch: AddressSearchContract
) : BasePresenter<GeocodingView>() {
    private var screenKey: String? = null
    private var tabType: Int? = null
    /**
     * The fragment reads this when it builds the adapter. Only setScreenArgs can change it.
     */
    var isNeedSearchOnMap: Boolean = true
        private set

    fun setScreenArgs(screenKey: String?, tabType: Int?, isNeedSearchOnMap: Boolean) {
        this.screenKey = screenKey
        this.tabType = tabType
        this.isNeedSearchOnMap = isNeedSearchOnMap
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Tab types: 0 = address search, 1 = history, 2 = my addresses
        val addressesSingle: Single<List<Address3>>
        // A null or unknown tabType returns before subscribing, so the view never receives
        // addresses.
        when (tabType) {
            0 -> addressesSingle = addressSearch.getAddresses()
            1 -> addressesSingle = historyUseCase.getOrders()
            2 -> addressesSingle = myAddressesUseCase.getShopOrders()
            else -> return
        }
        subscribe(
            addressesSingle.delay(150L, TimeUnit.MILLISECONDS),
            { addresses: List<Address3>? -> deliverAddresses(this, addresses!!.toMutableList()) }
        ) { e: Throwable ->
            Timber.e(
                e
            )
        }
    }

    companion object {
        /**
         * Echoing screenKey and tabType back lets showAddresses choose the icon for the tab that
         * produced the list.
         */
        private fun deliverAddresses(presenter: TabGeocodingPresenter, addresses: MutableList<Address3>) {
            presenter.viewState.showAddresses(presenter.screenKey, presenter.tabType, addresses)
        }
    }
}
