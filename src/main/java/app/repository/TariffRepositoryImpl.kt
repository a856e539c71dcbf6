/*
 * Implements ShopApi over DataRepository's saved entries. Reads convert the same entries through
 * different mappers into MyAddress or Address3 lists. Pickup-point search maps the server response
 * to Trip objects. Writes save or delete TariffRecord entries.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.ShopApi
import entity.TariffRecord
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
        // Reads the same entries as getShopOrders, but maps them with a different mapper.
        return dataSource.getAllEntries().map(ListMapper2.MY_ADDRESSES)
    }

    override fun getShopOrders(): Single<List<Address3>> {
        return dataSource.getAllEntries().map(ListMapper.myAddressesMapper)
    }

    override fun searchItems(bounds: MapBounds): Single<List<Trip>> {
        return dataSource.fetchPickupPoints(bounds).map(ResponseMapper.addressesMapper)
    }

    override fun addItem(address: MyAddress): Completable {
        // The record is built field by field, with the details for the driver taken from the
        // address's field.
        return dataSource.saveEntry(
            TariffRecord(
                address.id,
                address.name,
                address.address.address.toPlaceDto(),
                address.address.field.entrance,
                address.address.field.apartment,
                address.address.field.comment,
                address.address.id
            )
        )
    }

    override fun purchaseItem(id: Long): Completable {
        // Deletes the saved entry with this id; nothing else is done.
        return dataSource.deleteEntry(id)
    }

    override fun applyPayment(payment: TariffRecord): Completable {
        // Unlike addItem, this saves the record exactly as given, with no conversion.
        return dataSource.saveEntry(payment)
    }
}
