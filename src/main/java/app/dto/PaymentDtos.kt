package app.dto

import java.math.BigDecimal

/**
 * A payment method: GET 2.0/payment-methods, and inside the service, estimate, driver and order
 * requests. type is "cash", "credit_card", "contractor" or "personalAccount"; a card's id starts
 * with its brand digit (4 Visa, 2 Mir, 6 Maestro).
 */
data class PaymentMethodDto(val type: String, val id: String?, val name: String?, val enabled: Boolean)

/** POST 2.0/orders/{id}/payment-method. */
data class PaymentMethodRequest(val paymentMethod: PaymentMethodDto)

/** POST 1.0/payment-methods: asks for a card-binding page; sends no fields. */
class AddCardRequest

/** The card to bind and the page that binds it: answer of POST 1.0/payment-methods. */
data class CreditCard(val cardId: String, val redirectUrl: String)

/** The client's personal account: GET 1.0/account. balance is a decimal in text. */
data class PersonalAccountDto(val balance: String, val accountId: String?)

/** POST 1.0/promo-code-activations. */
data class PromoCodeRequest(val value: String)

/** The amount a promo code added: answer of POST 1.0/promo-code-activations. */
data class PromoResult(val value: BigDecimal)
