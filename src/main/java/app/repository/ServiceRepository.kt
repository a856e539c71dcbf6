package app.repository

import app.order2.LpType
import app.data.DataRepository
import app.data.remote.BonusUseCase
import bus.RxBusCommon
import bus.ServiceReset
import bus.ServiceUpdated
import app.dto.OrderSelectEvent
import app.dto.PaymentMethodDto
import app.dto.TariffsResponse
import app.listeners.anyMatch
import app.mapper.Replenishment
import app.mapper.toConfig
import app.mapper.toDetail
import app.mapper.toInstrument
import app.mapper.toLineItem
import app.mapper.toOrderDetails
import app.math.StringUtils
import app.order2.CityInfo
import app.order2.Flag
import app.order2.OptionItem
import app.order2.OrderEvent
import app.order2.OrderMode
import app.order2.ServerTime
import app.order2.Tariff
import app.rx.DefaultedSingle
import app.rx.PaymentInfoMapper
import app.runtime.RideRouteEntry
import app.storage.ProfileRecord
import app.util.CollectionUtils
import app.util.MapUtils

class ServiceRepository(generalDataSource: DataRepository, rxBusCommon: RxBusCommon) : BonusUseCase {
    private val dataSource = generalDataSource
    private val rxBus = rxBusCommon

    /**
     * Any status other than "same" replaces the cached response and location, may seed the region,
     * and posts ServiceUpdated. "same" reuses the cached response and posts nothing.
     */
    fun applyServiceUpdate(response: TariffsResponse): io.reactivex.rxjava3.core.SingleSource<OrderEvent> {
        val orderEvent: OrderEvent
        // Status "same" means the cached service data is still current
        if (response.status != "same") {
            dataSource.getCachedLocationAtomic().set(response)
            dataSource.getCachedLocationRef().set(response.location)
            val orders = response.orders
            if (orders != null) {
                val firstOrder = CollectionUtils.first(orders)
                // A region that is already selected is kept; the first order is stored only when
                // none is cached.
                if (firstOrder != null && dataSource.getCachedRegion() == null) {
                    dataSource.storeRegion(firstOrder)
                    val orderId = firstOrder.id
                    val items = firstOrder.items
                    val lineItems = ArrayList<OptionItem>(CollectionUtils.sizeOrDefault(items, 10))
                    for (item in items) {
                        lineItems.add(toLineItem(item))
                    }
                    // The ride map holds a single entry, the first order's id mapped to its line
                    // items in order.
                    dataSource.storeRideMap(MapUtils.fromEntry(RideRouteEntry(orderId, lineItems)))
                }
            }
            // Only LpType NONE clears the stored decimal; other types leave it untouched.
            if (response.lpType == LpType.NONE.lpType) {
                dataSource.storeDecimal(null)
            }
            orderEvent = toOrderDetails(response)
            rxBus.post(ServiceUpdated(orderEvent))
        } else {
            val saved = dataSource.getCachedLocationAtomic().get()
            // This requires a TariffsResponse from an earlier non-"same" response to be cached
            // already.
            orderEvent = toOrderDetails(saved as TariffsResponse)
        }
        return io.reactivex.rxjava3.core.Single.just(orderEvent)
    }

    fun selectPaymentMethod(savedPaymentMethodByUser: PaymentMethodDto, loadedPayInfo: List<Replenishment.PayPreference>): io.reactivex.rxjava3.core.SingleSource<*> {
        var savedPaymentMethod = savedPaymentMethodByUser
        // Fall back to the default payment method when the saved one is no longer offered
        if (!anyMatch(loadedPayInfo, PaymentMethodPredicate(savedPaymentMethod))) {
            val defaultMethod = Replenishment.TextPaymentMethod()
            val fallbackMethod = PaymentMethodDto(defaultMethod.title, defaultMethod.id, defaultMethod.name, defaultMethod.enabled)
            dataSource.setPreferenceEnum(ProfileRecord(fallbackMethod.title, fallbackMethod.id, fallbackMethod.name, fallbackMethod.enabled))
            dataSource.getCachedLocationRef().set(null)
            rxBus.post(ServiceReset())
            savedPaymentMethod = fallbackMethod
        }
        val selectEvent = OrderSelectEvent(savedPaymentMethod, dataSource.getCachedLocationRef().get() as String?)
        val result = dataSource.fetchCityByCode(selectEvent).flatMap(androidx.activity.result.a_2(this, 3))
        return result
    }

    fun getCityInfo(): CityInfo? {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        if (settings != null) {
            val city = settings.city
            if (city != null) {
                return CityInfo(city.code, city.name)
            }
        }
        return null
    }

    fun getRouteItems(): List<Tariff>? {
        val orders = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).orders
        val list: ArrayList<Tariff>?
        if (orders != null) {
            list = ArrayList<Tariff>(CollectionUtils.sizeOrDefault(orders, 10))
            for (order in orders) {
                list.add(toDetail(order))
            }
        } else {
            list = null
        }
        return list
    }

    /**
     * This is true only for the exact code "no"; missing settings or city gives false.
     */
    fun isNoPaymentService(): Boolean {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        val code = settings?.city?.code
        return code == "no"
    }

    fun getActiveOrders(): io.reactivex.rxjava3.core.Single<Flag> {
        return dataSource.fetchRequests()
    }

    fun getServiceType(): OrderMode? {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        return if (settings != null) toConfig(settings).mode else null
    }

    fun getPayType(): String {
        return (dataSource.getCachedLocationAtomic().get() as TariffsResponse).lpType
    }

    fun getMapProvider(): io.reactivex.rxjava3.core.Single<String> {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        // Falls back to "osm" when settings, maps or the first entry is null. An empty maps list
        // throws IndexOutOfBoundsException instead.
        val provider: String = settings?.maps?.get(0) ?: "osm"
        val result = io.reactivex.rxjava3.core.Single.just(provider)
        return result
    }

    fun getServiceCode(): String {
        return (dataSource.getCachedLocationAtomic().get() as TariffsResponse).status
    }

    fun getLabel(): String {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        if (settings != null) {
            val label = settings.label
            if (label != null) {
                val text = label.text
                if (text != null) return text
            }
        }
        // Returns empty when settings, label or text is null.
        return ""
    }

    fun loadServerTime(): io.reactivex.rxjava3.core.Single<ServerTime> {
        val result = dataSource.fetchCities().map(ResponseMapper.serverTimeMapper)
        return result
    }

    fun getServiceName(): String {
        return (dataSource.getCachedLocationAtomic().get() as TariffsResponse).name
    }

    fun isCashAllowed(): Boolean? {
        val settings = (dataSource.getCachedLocationAtomic().get() as TariffsResponse).settings
        return settings?.cashAllowed
    }

    fun isNotAdvancedMode(): Boolean {
        // This is also true when getServiceType returns null.
        return getServiceType() != OrderMode.ADVANCED
    }

    fun loadPaymentInfo(): io.reactivex.rxjava3.core.Single<OrderEvent> {
        val paymentMethod = toInstrument(dataSource.getPreferenceSecret())
        val rideList = dataSource.fetchRideList()
        val defaultList = CollectionUtils.singletonList(Replenishment.TextPaymentMethod())
        val result = DefaultedSingle(rideList, null, defaultList).flatMap(PaymentInfoMapper(paymentMethod, this))
        return result
    }

    fun cancelOrder(tripId: Long): io.reactivex.rxjava3.core.b {
        return dataSource.removeRide(tripId)
    }

    fun savePhone(): io.reactivex.rxjava3.core.b {
        val idToken = dataSource.getPreferenceIdToken()
        // All spaces are removed, and a null token is treated as empty.
        val normalized = StringUtils.replace(idToken ?: "", " ", "")
        return dataSource.deleteFile(normalized)
    }

    fun setServerTime(serverTime: ServerTime) {
        dataSource.storeTimestamp(serverTime.timestamp)
        dataSource.setTimeZone(serverTime.timeZone)
    }

    fun clearPendingRequest() {
        // Only the location reference is cleared; the cached TariffsResponse stays.
        dataSource.getCachedLocationRef().set(null)
    }
}
