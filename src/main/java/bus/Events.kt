/*
 * Plain event classes posted on RxBusCommon. Listeners tell them apart only by class, because
 * RxBusCommon.listen filters with ofType.
 */
package bus

import app.order2.Address3
import app.order2.OrderAddress
import app.order2.OrderEvent
import model.ServiceInfo

// Events carried by RxBusCommon.

/** A push about an order (kind as the push names it) or a local change of the order. */
class OrderUpdateEvent(val orderId: Long? = null, val kind: String? = null)

/** A chat message arrived for the order. */
class OnNewMessage(val orderId: Long?, val chatId: String?)

/** A push changed the status of an order. */
class PushOrderStatusChanged(val orderId: Long?, val status: String?)

/** The service settings were loaded anew (the sliding menu listens for it as ServiceStatusEvent). */
class ServiceUpdated(val orderEvent: OrderEvent, val serviceInfo: ServiceInfo)
/**
 * An alias, not a subclass: listening for ServiceStatusEvent receives the same ServiceUpdated
 * objects.
 */
typealias ServiceStatusEvent = ServiceUpdated

/** The saved payment method is no longer offered; the service is loaded again. */
class ServiceReset

/** An address was chosen on the geocoding screen for the departure. */
class AddressSelectedEvent(val address: Address3)

/** The departure address was resolved on the geocoding screen. */
class OrderAddressEvent(val address: OrderAddress)

/**
 * The events from here on carry no data, so the class alone is the message.
 */
class ResetMapEvent
class CheckFirebaseEvent
class ProfileChangedEvent
class LogoutEvent
class LocationChangedEvent
class OrderCompletedEvent
class PaymentMethodChangedEvent
class PaymentMethodResetEvent
class ResetOrderEvent
class TariffsHiddenEvent
class InvalidTokenEvent
class MapRefreshEvent
class ViewAttachedEvent
class ErrorEvent
