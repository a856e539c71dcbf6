package app.data.remote

import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.Trip
import entity.TariffRecord
import io.reactivex.rxjava3.core.Single

/**
 * Declares item listing and adding, order listing, tariff payment, search within MapBounds and
 * purchase by id. Lookups emit Single lists; actions return Completable.
 */
interface ShopApi {
    fun getItems(): Single<List<MyAddress>>
    fun addItem(item: MyAddress): io.reactivex.rxjava3.core.Completable
    fun getShopOrders(): Single<List<Address3>>
    fun applyPayment(tariff: TariffRecord): io.reactivex.rxjava3.core.Completable
    fun searchItems(bounds: MapBounds): Single<List<Trip>>
    fun purchaseItem(itemId: Long): io.reactivex.rxjava3.core.Completable
}
