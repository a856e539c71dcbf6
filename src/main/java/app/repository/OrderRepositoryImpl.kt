/*
 * Implements PreferencesStore over the order-draft state held by DataRepository: payment methods,
 * selected tariff, address list, per-tariff options, comment and timing. Most members read or
 * write one value. The address list is a mutable list that several methods edit in place.
 * fetchUserId builds an OrderCreateRequest from this state, with a SHA-256 fingerprint of the same
 * state as its uuid, and sends it. Options are keyed by the selected tariff's id, so setProfile
 * seeds them when a tariff is chosen.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.PreferencesStore
import app.mapper.toEntryDto
import app.mapper.toInstrument
import app.mapper.toLineItem
import app.order2.Address3
import app.order2.AddressComponent
import app.order2.OptionItem
import app.order2.OrderAddress
import app.order2.OrderTiming
import app.dto.AddressData
import app.dto.EntryDto
import app.dto.Order
import app.dto.OrderCreateRequest
import app.storage.ProfileRecord
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.security.MessageDigest
import java.util.Collections

class OrderRepositoryImpl(
    private val dataSource: DataRepository
) : PreferencesStore {
    /**
     * A snapshot taken at construction; getPhoneNumber keeps returning it even if the label
     * changes later.
     */
    private val sessionId = dataSource.getMapPointLabel()

    override fun getLocation(): ProfileRecord = dataSource.getSelectedPaymentMethod()

    override fun getAddresses(): List<OrderAddress> =
        dataSource.getAddresses().map { it.address }

    override fun getProfile(): Order? = dataSource.getSelectedTariff()

    /**
     * No bounds check is made, so an out-of-range index throws.
     */
    override fun getAddressAt(index: Int): OrderAddress? =
        dataSource.getAddresses()[index].address

    override fun getTimestamp(): Long = dataSource.getOrderId()

    override fun getCoordinates(): ProfileRecord = dataSource.getSelectedPaymentMethodByUser()

    override fun getUserId(): Long? = getProfile()?.id

    override fun getSettings(): OrderTiming = dataSource.getOrderTiming()

    override fun getToken(): String? {
        val token = dataSource.getComment()
        // An empty or whitespace-only comment is reported as null, so it is left out of the
        // request and the fingerprint.
        return if (token == null || token.isBlank()) {
            null
        } else {
            token
        }
    }

    override fun getPhoneNumber(): String = sessionId

    override fun getActiveOrder(): Address3? = dataSource.getLastAddress()

    override fun getRoutes(): List<OptionItem>? {
        // Options are keyed by the selected tariff's id; the result is null when no tariff is
        // selected or it has no entry.
        return dataSource.getOptionsMap()[getUserId()]
    }

    override fun getFavouriteIds(): List<Long>? {
        // Keeps only the ids of selected options. For example, options 1 (selected) and 2 (not
        // selected) give [1].
        return dataSource.getOptionsMap()[getUserId()]
            ?.filter { it.isSelected }
            ?.map { it.id }
    }

    /**
     * The first entry is the departure address, or an "unknown" placeholder when there is none,
     * followed by one entry per address. The list therefore has one more item than getAddresses.
     */
    private fun buildOrderItems(): List<EntryDto> {
        val entries = mutableListOf<EntryDto>()
        entries.add(getActiveOrder()?.toEntryDto()
            ?: EntryDto(AddressData("unknown", null, null, null)))

        val addresses = getAddresses().map { Address3(it) }
        entries.addAll(addresses.map { it.toEntryDto() })
        return entries
    }

    fun getPrice(): BigDecimal? {
        // A payment method titled "contractor" sends no price.
        return if (getLocation().title == "contractor") {
            null
        } else {
            dataSource.getBalance()
        }
    }

    override fun fetchUserId(): Single<Long> {
        // Demo accounts get -1 without any request.
        if (dataSource.isDemoAccount()) {
            return Single.just(-1L)
        }

        val instrument = getLocation().toInstrument()
        // Joins the string forms of these values in this fixed order, with null values written as
        // "null". The same state therefore always gives the same uuid, and any change to a value
        // or to the order changes it.
        val fingerPrintSource = instrument.toString().plus(getProfile()?.id)
            .plus(getFavouriteIds())
            .plus(buildOrderItems())
            .plus(dataSource.getStartTime())
            .plus(getPrice())
            .plus(dataSource.isDoNotSendSms())
            .plus(dataSource.isDoNotCallMe())
            .plus(getToken())

        // Upper-case hex SHA-256 of the order state; null if hashing fails
        val fingerPrint = try {
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = digest.digest(fingerPrintSource.toByteArray(Charsets.UTF_8))
            val hex = CharArray(bytes.size * 2)
            val chars = "0123456789ABCDEF".toCharArray()
            var index = 0
            var i = 0
            while (i < bytes.size) {
                val value = bytes[i].toInt()
                // Splits each byte into its high and low nibble. The 0x0F mask drops sign
                // extension, so byte -1 becomes "FF". The 32 digest bytes give 64 characters.
                hex[index++] = chars[(value shr 4) and 0x0F]
                hex[index++] = chars[value and 0x0F]
                i++
            }
            String(hex)
        } catch (_: Exception) {
            // When hashing fails, the uuid is null but the request is still sent.
            null
        }

        val request = OrderCreateRequest(
            uuid = fingerPrint,
            paymentMethod = instrument,
            items = buildOrderItems(),
            tariffId = getProfile()?.id,
            optionIds = getFavouriteIds(),
            timing = dataSource.getPaymentInfo(),
            comment = getToken(),
            price = getPrice(),
            doNotSendSms = dataSource.isDoNotSendSms(),
            doNotCall = dataSource.isDoNotCallMe(),
            phone = dataSource.getOrderPhone()
        )

        return dataSource.createOrder(request).map(ModelMapper.RESULT)
    }

    override fun setLocation(location: ProfileRecord) {
        dataSource.setSelectedPaymentMethod(location)
    }

    override fun setCurrentOrder(departureAddress: Address3) {
        dataSource.setLastAddress(departureAddress)
    }

    override fun setPhone(timeStamp: String) {
        // Wraps the given string in a new OrderTiming and stores that as the order timing.
        dataSource.setOrderTiming(OrderTiming(timeStamp))
    }

    override fun setStatus(status: Address3.AddressField) {
        // Does nothing when there is no departure address.
        dataSource.getLastAddress()?.updateField(status)
    }

    override fun setToken(comment: String?) {
        dataSource.setComment(comment)
    }

    override fun isLoggedIn(): Boolean {
        // Returns true when every address's city equals the departure city; a null city on both
        // sides counts as equal. It also returns true for an empty address list.
        val currentAddress = getActiveOrder()?.address?.city
        return getAddresses().all { it.city == currentAddress }
    }

    override fun isSoundEnabled(): Boolean {
        val currentAddress = getActiveOrder()?.address?.city
        // Compares only the first address. With no addresses and no departure city, both sides are
        // null and the result is true.
        val firstAddress = getAddresses().firstOrNull()?.city
        return currentAddress == firstAddress
    }

    override fun setActiveOrder(addressForOrder: Address3) {
        val addresses = dataSource.getAddresses()
        addresses.add(addressForOrder)
    }

    override fun reverseAddresses() {
        dataSource.getAddresses().reverse()
    }

    override fun setProfile(order: Order?) {
        dataSource.setSelectedTariff(order)
        // Seeds options from the tariff's own items only when its id has no entry yet, so earlier
        // choices for that tariff are kept.
        order?.let {
            if (!dataSource.getOptionsMap().containsKey(it.id)) {
                val items = it.items.map { item -> item.toLineItem() }.toMutableList()
                dataSource.setOptionsMap(mapOf(it.id to items))
            }
        }
    }

    override fun setRoutes(routes: List<OptionItem>) {
        // Does nothing when no tariff is selected, because the options cannot be keyed.
        getUserId()?.let { id ->
            dataSource.setOptionsMap(mapOf(id to routes))
        }
    }

    override fun resetState() {
        // Selects the first tariff in the tariffs ref, if there is one; otherwise the selection is
        // left unchanged.
        val firstOrder = dataSource.getTariffsRef().get().orders?.firstOrNull()
        firstOrder?.let {
            setProfile(it)
        }
    }

    override fun setSelectedOrderId(orderId: Long) {
        dataSource.setOrderId(orderId)
    }

    override fun setOrderAt(index: Int, addressForOrder: Address3) {
        dataSource.getAddresses()[index] = addressForOrder
    }

    override fun setFilter(address: OrderAddress) {
        setCurrentOrder(Address3(address))
    }

    override fun setRangeLimits(from: Int, to: Int) {
        // Moves the element at from to position to with adjacent swaps. For example, from=1 and
        // to=3 swaps (1,2) then (2,3), and the elements in between shift toward from. Nothing
        // happens when from equals to, and an index past the list throws.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(dataSource.getAddresses(), i, i + 1)
            }
        } else if (to + 1 <= from) {
            for (i in from downTo to + 1) {
                Collections.swap(dataSource.getAddresses(), i, i - 1)
            }
        }
    }

    override fun setLastSync(orderId: Long) {
        // An id that is not among the tariffs leaves the selection unchanged.
        val order = dataSource.getTariffsRef().get().orders?.find { it.id == orderId }
        if (order != null) {
            StringBuilder("Клиент поменял тариф на ")
                .append(order.name)
                .toString()
            setProfile(order)
        }
    }

    override fun setName(name: String) {
        dataSource.setTitle(name)
    }

    override fun setStartIndex(from: Int) {
        dataSource.getAddresses().removeAt(from)
    }

    override fun getThemeIndex(): Int {
        val orders = dataSource.getTariffsRef().get().orders ?: return 0
        val currentOrder = getProfile() ?: return 0

        // Returns 0 when there are no tariffs, none is selected, or the selected one is not found,
        // which is the same value as the first tariff's index.
        return orders.indexOfLast { it.id == currentOrder.id }.takeIf { it != -1 } ?: 0
    }

    override fun clearAddress() {
        dataSource.setLastAddress(null)
    }

    override fun clearFavourites() {
        dataSource.setOptionsMap(emptyMap())
    }

    override fun setCoordinates(location: ProfileRecord) {
        dataSource.setSelectedPaymentMethodByUser(location)
    }

    override fun sync() {
        dataSource.setSelectedTariff(null)
    }

    override fun flush() {
        dataSource.getAddresses().clear()
    }

    override fun clearSession() {
        // The stored start time is part of the fingerprint in fetchUserId.
        dataSource.setStartTime(System.currentTimeMillis())
    }

    override fun save() {
        dataSource.setOrderTiming(OrderTiming())
    }

    /**
     * Resets the label ref, all options, the comment and the timing; the addresses and the
     * selected tariff are kept.
     */
    override fun clearTemp() {
        dataSource.getLabelRef().set(null)
        clearFavourites()
        dataSource.setComment(null)
        save()
    }

    override fun setBalance(balance: BigDecimal) {
        dataSource.setBalance(balance)
    }

    override fun load() {
        dataSource.setOrderId(-1L)
    }

    override fun clearCache() {
        dataSource.setComment(null)
    }
}

/** The city (locality) part of an address, if the address names one. */
private val OrderAddress.city: String?
    get() = components?.firstOrNull { it.component == AddressComponent.LEVEL_4 }?.name
