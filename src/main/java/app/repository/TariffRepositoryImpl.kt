package app.repository

import app.data.DataRepository
import app.data.remote.ShopApi
import app.entity.TariffRecord
import app.mapper.toPlaceDto
import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.Trip
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class TariffRepositoryImpl(
    private val dataSource: DataRepository
) : ShopApi {

    override fun getItems(): Single<List<MyAddress>> {
        return dataSource.fetchUnreadItems().map(ListMapper2::toMyAddresses)
    }

    override fun getShopOrders(): Single<List<Address3>> {
        // Reads the same unread items as getItems, with a different mapper.
        return dataSource.fetchUnreadItems().map(ListMapper::toAddressesForOrder)
    }

    override fun searchItems(bounds: MapBounds): Single<List<Trip>> {
        return dataSource.fetchPaymentList(bounds).map(ResponseMapper::toTrips)
    }

    override fun addItem(address: MyAddress): Completable {
        // The record is built field by field, with country, region and city taken from the
        // address's place.
        return dataSource.saveEntry(
            TariffRecord(
                address.id,
                address.name,
                address.address.address.toPlaceDto(),
                address.address.place.country,
                address.address.place.region,
                address.address.place.city,
                address.address.placeId
            )
        )
    }

    override fun purchaseItem(id: Long): Completable {
        // Purchasing deletes the local order with this id.
        return dataSource.deleteLocalOrder(id)
    }

    override fun applyPayment(payment: TariffRecord): Completable {
        // Stores the record as given, through the same saveEntry used by addItem.
        return dataSource.saveEntry(payment)
    }
}
