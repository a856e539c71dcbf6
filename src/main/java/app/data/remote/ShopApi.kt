package app.data.remote

import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.Trip
import app.tariff.TariffRecord
import io.reactivex.rxjava3.core.x_2

interface ShopApi {
    fun getItems(): x_2<List<MyAddress>>
    fun addItem(item: MyAddress): io.reactivex.rxjava3.core.Completable
    fun getShopOrders(): x_2<List<Address3>>
    fun applyPayment(tariff: TariffRecord): io.reactivex.rxjava3.core.Completable
    /**
     * Searches inside the given map bounds and returns Trip entries, not MyAddress items.
     */
    fun searchItems(bounds: MapBounds): x_2<List<Trip>>
    fun purchaseItem(itemId: Long): io.reactivex.rxjava3.core.Completable
}
