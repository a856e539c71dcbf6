package app.data.remote

import app.dto.Order
import app.order2.Address3
import app.order2.OptionItem
import app.order2.OrderAddress
import app.order2.OrderTiming
import app.storage.ProfileRecord
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

interface PreferencesStore {
    fun setLastSync(timestamp: Long)

    fun load()

    fun setSelectedOrderId(orderId: Long)

    fun setStartIndex(startIndex: Int)

    fun getSettings(): OrderTiming

    fun setPhone(timeStamp: String)

    fun setRoutes(it: List<OptionItem>)

    fun sync()

    fun getUserId(): Long?

    fun setToken(comment: String?)

    fun setCurrentOrder(order: Address3)

    fun getFavouriteIds(): List<Long>?

    fun setRangeLimits(it: Int, it1: Int)

    /**
     * The departure address; null until one is chosen.
     */
    fun getActiveOrder(): Address3?

    fun getThemeIndex(): Int

    /**
     * Creates the order; emits its id. getUserId reads synchronously and may return null.
     */
    fun fetchUserId(): Single<Long>

    fun getPhoneNumber(): String

    /**
     * The payment method of the order; getCoordinates is the one the user chose.
     */
    fun getLocation(): ProfileRecord

    fun getTimestamp(): Long

    fun clearFavourites()

    fun reverseAddresses()

    fun clearAddress()

    fun setFilter(find: OrderAddress)

    fun flush()

    fun getToken(): String?

    fun isLoggedIn(): Boolean

    fun setStatus(statusName: Address3.AddressField)

    fun resetState()

    fun setActiveOrder(order: Address3)

    fun setCoordinates(coordinates: ProfileRecord)

    fun setName(name: String)

    fun clearSession()

    fun getCoordinates(): ProfileRecord

    fun setProfile(profile: Order?)

    fun clearCache()

    /**
     * The destinations (after the departure), in route order.
     */
    fun getAddresses(): List<OrderAddress>

    fun setBalance(balance: BigDecimal)

    /**
     * Index-based access; out-of-range handling is left to the implementation.
     */
    fun setOrderAt(index: Int, order: Address3)

    fun getProfile(): Order?

    fun getAddressAt(index: Int): OrderAddress?

    fun setLocation(location: ProfileRecord)

    fun save()

    fun clearTemp()

    fun getRoutes(): List<OptionItem>?

    fun isSoundEnabled(): Boolean

}
