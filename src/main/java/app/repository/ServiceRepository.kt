/*
 * Keeps the cached service response in the data source current and answers settings questions from
 * it. Payment selection drives the update path: loadPaymentInfo fetches the offered methods, and
 * selectPaymentMethod checks the saved method against them and calls fetchService.
 * applyServiceUpdate then stores the new response, seeds the selected tariff and posts a
 * ServiceUpdated event on the bus. Most getters read the response cached through getTariffsRef, so
 * their answers reflect the latest stored update.
 */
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
import app.mapper.Replenishment
import app.mapper.toConfig
import app.mapper.toDetail
import app.mapper.toInstrument
import app.mapper.toLineItem
import app.mapper.toOrderDetails
import app.order2.CityInfo
import app.order2.Flag
import app.order2.OptionItem
import app.order2.OrderEvent
import app.order2.OrderMode
import app.order2.ServerTime
import app.order2.Tariff
import app.storage.ProfileRecord
import model.ServiceInfo

class ServiceRepository(generalDataSource: DataRepository, rxBusCommon: RxBusCommon) : BonusUseCase {
    private val dataSource = generalDataSource
    private val rxBus = rxBusCommon

    fun applyServiceUpdate(response: TariffsResponse): io.reactivex.rxjava3.core.Single<OrderEvent> {
        // All work happens when this method runs, before the returned Single is subscribed; the
        // Single only carries the finished event.
        val orderEvent: OrderEvent
        // Status "same" means the cached service data is still current
        if (response.status != "same") {
            dataSource.getTariffsRef().set(response)
            dataSource.getLabelRef().set(response.location)
            val orders = response.orders
            if (orders != null) {
                val firstOrder = orders.firstOrNull()
                // The first order is selected only when nothing is selected yet, so an existing
                // selection survives later updates.
                if (firstOrder != null && dataSource.getSelectedTariff() == null) {
                    dataSource.setSelectedTariff(firstOrder)
                    val orderId = firstOrder.id
                    val items = firstOrder.items
                    val lineItems = ArrayList<OptionItem>(items.size)
                    for (item in items) {
                        lineItems.add(item.toLineItem())
                    }
                    // The options map is replaced by one holding only this order's items,
                    // converted to line items.
                    dataSource.setOptionsMap(mapOf(orderId to lineItems))
                }
            }
            // When the response's lpType equals that of LpType.NONE, the stored balance is
            // cleared.
            if (response.lpType == LpType.NONE.lpType) {
                dataSource.setBalance(null)
            }
            orderEvent = response.toOrderDetails()
            rxBus.post(ServiceUpdated(orderEvent, ServiceInfo(response.status, response.settings)))
        } else {
            val saved = dataSource.getTariffsRef().get()
            // The cached value is cast to TariffsResponse and converted in the same way as a fresh
            // response.
            orderEvent = (saved as TariffsResponse).toOrderDetails()
        }
        return io.reactivex.rxjava3.core.Single.just(orderEvent)
    }

    fun selectPaymentMethod(savedPaymentMethodByUser: PaymentMethodDto, loadedPayInfo: List<Replenishment.PayPreference>): io.reactivex.rxjava3.core.Single<OrderEvent> {
        var savedPaymentMethod = savedPaymentMethodByUser
        // Fall back to the default payment method when the saved one is no longer offered
        if (!loadedPayInfo.any(PaymentMethodPredicate(savedPaymentMethod))) {
            val defaultMethod = Replenishment.TextPaymentMethod()
            val fallbackMethod = PaymentMethodDto(defaultMethod.type, defaultMethod.id, defaultMethod.name, defaultMethod.enabled)
            dataSource.setSelectedPaymentMethod(ProfileRecord(fallbackMethod.type, fallbackMethod.name, fallbackMethod.id, fallbackMethod.enabled))
            // Clearing the label means the following select event carries a null label.
            dataSource.getLabelRef().set(null)
            rxBus.post(ServiceReset())
            savedPaymentMethod = fallbackMethod
        }
        val selectEvent = OrderSelectEvent(savedPaymentMethod, dataSource.getLabelRef().get())
        // The fetched response goes through applyServiceUpdate, so this call also updates the
        // cache and posts bus events.
        val result = dataSource.fetchService(selectEvent).flatMap { applyServiceUpdate(it) }
        return result
    }

    fun getCityInfo(): CityInfo? {
        val settings = dataSource.getTariffsRef().get().settings
        if (settings != null) {
            val city = settings.city
            if (city != null) {
                // Null is returned when settings or its city is missing.
                return CityInfo(city.code, city.name, city.callMode, city.dispatcherPhone)
            }
        }
        return null
    }

    override fun getRouteItems(): List<Tariff>? {
        val orders = dataSource.getTariffsRef().get().orders
        val list: ArrayList<Tariff>?
        if (orders != null) {
            list = ArrayList<Tariff>(orders.size)
            for (order in orders) {
                list.add(order.toDetail())
            }
        } else {
            // This is null, not an empty list, when the cached response has no orders.
            list = null
        }
        return list
    }

    fun isNoPaymentService(): Boolean {
        val settings = dataSource.getTariffsRef().get().settings
        val code = settings?.city?.code
        // True only when the city code is exactly no; missing settings or a missing city give
        // false.
        return code == "no"
    }

    fun getActiveOrders(): io.reactivex.rxjava3.core.Single<Flag> {
        return dataSource.fetchFirstScreenInfo()
    }

    override val serviceType: OrderMode?
        get() {
            val settings = dataSource.getTariffsRef().get().settings
            return if (settings != null) settings.toConfig().mode else null
        }

    override fun getPayType(): String {
        return dataSource.getTariffsRef().get().lpType
    }

    fun getMapProvider(): io.reactivex.rxjava3.core.Single<String> {
        val settings = dataSource.getTariffsRef().get().settings
        // osm is used when settings or its maps value is null.
        val provider: String = settings?.maps?.get(0) ?: "osm"
        val result = io.reactivex.rxjava3.core.Single.just(provider)
        return result
    }

    override fun getServiceCode(): String {
        return dataSource.getTariffsRef().get().status
    }

    override fun getLabel(): String {
        val settings = dataSource.getTariffsRef().get().settings
        if (settings != null) {
            val label = settings.label
            if (label != null) {
                val text = label.text
                if (text != null) return text
            }
        }
        // An empty string stands for missing settings, a missing label or missing text.
        return ""
    }

    fun loadServerTime(): io.reactivex.rxjava3.core.Single<ServerTime> {
        val result = dataSource.fetchServerTime().map(ResponseMapper.serverTimeMapper)
        return result
    }

    fun getServiceName(): String {
        return dataSource.getTariffsRef().get().name
    }

    override fun isCashAllowed(): Boolean? {
        val settings = dataSource.getTariffsRef().get().settings
        return settings?.cashAllowed
    }

    override fun isNotAdvancedMode(): Boolean {
        // This is also true when serviceType is null.
        return serviceType != OrderMode.ADVANCED
    }

    override fun loadPaymentInfo(): io.reactivex.rxjava3.core.Single<OrderEvent> {
        // The selected method is read once, when this is called, and later compared with whatever
        // list arrives.
        val paymentMethod = dataSource.getSelectedPaymentMethod().toInstrument()
        val rideList = dataSource.fetchPayments()
        val defaultList = listOf<Replenishment.PayPreference>(Replenishment.TextPaymentMethod())
        // A failed payments fetch does not fail the chain; it is replaced by a list holding only
        // the default method. A saved method of another type then falls back to that default.
        val result = rideList.onErrorReturnItem(defaultList).flatMap { selectPaymentMethod(paymentMethod, it) }
        return result
    }

    fun cancelOrder(tripId: Long): io.reactivex.rxjava3.core.Completable {
        return dataSource.cancelOrder(tripId)
    }

    fun savePhone(): io.reactivex.rxjava3.core.Completable {
        val idToken = dataSource.getPhoneNumber()
        // All spaces are removed, so 12 34 56 becomes 123456; other separators stay.
        val normalized = idToken.replace(" ", "")
        return dataSource.findDispatcherCall(normalized)
    }

    fun setServerTime(serverTime: ServerTime) {
        // The timestamp is stored as the time offset with no conversion.
        dataSource.setTimeOffset(serverTime.timestamp)
        dataSource.setTimeZone(serverTime.timeZone)
    }

    override fun clearPendingRequest() {
        // This clears the same label reference that the payment fallback clears.
        dataSource.getLabelRef().set(null)
    }
}
