package app.data.remote

import app.dto.Order
import app.order2.Address3
import app.order2.OptionItem
import app.order2.OrderAddress
import app.order2.OrderTiming
import app.storage.ProfileRecord
import io.reactivex.rxjava3.core.x_2
import java.math.BigDecimal

interface PreferencesStore {
    fun setLastSync(timestamp: Long)

    fun load()

    fun setSelectedOrderId(orderId: Long)

    fun setStartIndex(startIndex: Int)

    fun getSettings(): OrderTiming?

    fun setPhoneNumber(phoneNum: String)

    fun setRoutes(it: List<OptionItem>)

    fun sync()

    fun getUserId(): Long?

    fun setAccessToken(returnToken: String)

    fun setCurrentOrder(order: Address3)

    fun getFavouriteIds(): List<Long>

    fun setRangeLimits(it: Int, it1: Int)

    /**
     * Declared non-null, while getSettings and getCoordinates may return null.
     */
    fun getActiveOrder(): Address3

    fun getThemeIndex(): Int

    /**
     * The only member returning x_2; getUserId reads synchronously and may return null.
     */
    fun fetchUserId(): x_2<Long>

    fun getPhoneNumber(): String

    /**
     * getLocation is non-null, while getCoordinates returns the same type but may be null.
     */
    fun getLocation(): ProfileRecord

    fun getTimestamp(): Long

    fun clearFavourites()

    fun refresh()

    fun invalidate()

    fun setFilter(find: OrderAddress)

    fun flush()

    fun getToken(): String

    fun isLoggedIn(): Boolean

    fun setStatus(statusName: Address3.AddressField)

    fun resetState()

    fun setActiveOrder(order: Address3)

    fun setCoordinates(coordinates: ProfileRecord)

    fun setName(name: String)

    fun clearSession()

    fun getCoordinates(): ProfileRecord?

    fun setProfile(profile: Order)

    fun clearCache()

    /**
     * Declared as MutableList, unlike getRoutes, which returns a read-only List.
     */
    fun getAddresses(): MutableList<OrderAddress>

    fun setBalance(balance: BigDecimal)

    /**
     * Index-based access; out-of-range handling is left to the implementation.
     */
    fun setOrderAt(index: Int, order: Address3)

    fun getProfile(): Order

    fun getAddressAt(index: Int): OrderAddress

    fun setLocation(location: ProfileRecord)

    fun save()

    fun clearTemp()

    fun getRoutes(): List<OptionItem>

    fun isSoundEnabled(): Boolean

}
