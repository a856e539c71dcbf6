/*
 * The getters describe the service as last loaded, and loadPaymentInfo refreshes it as a Single
 * that emits once. The nullable getters (serviceType, tariffs and cash) may have no value.
 */
package app.data.remote

import app.order2.OrderEvent
import app.order2.OrderMode
import app.order2.Tariff
import io.reactivex.rxjava3.core.Single

/**
 * The service at the client's position as last loaded: its mode, tariffs, currency label and
 * payment rules, and the call that loads it anew for the chosen payment method.
 */
interface BonusUseCase {
    val serviceType: OrderMode?
    fun getLabel(): String
    fun getPayType(): String
    fun getRouteItems(): List<Tariff>?
    fun getServiceCode(): String
    fun isCashAllowed(): Boolean?
    fun isNotAdvancedMode(): Boolean
    fun loadPaymentInfo(): Single<OrderEvent>
    fun clearPendingRequest()
}
