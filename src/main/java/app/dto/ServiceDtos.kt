package app.dto

import java.math.BigDecimal

/** POST 2.0/service: the payment method and the hash of the last answer (null on first call). */
data class OrderSelectEvent(val paymentMethod: PaymentMethodDto, val hash: String?)

/**
 * The service at the client's position: POST 2.0/service. status "same" means unchanged since
 * the hash sent (nothing else is filled), "stub" means no service here (message says why),
 * "service" a full answer. location is the hash to send back next time.
 */
data class TariffsResponse(
    val status: String = "",
    val location: String? = null,
    val name: String = "",
    val message: String? = null,
    val lpType: String = "none",
    val orders: List<Order>? = null,
    val settings: ProviderSettings? = null
)

/** A tariff of the service (inside TariffsResponse.orders); carType ("econom", "comfort" ...) picks its icon. */
data class Order(
    val id: Long,
    val name: String?,
    val subtitle: String?,
    val note: String?,
    val items: List<TariffOptionDto>,
    val price: BigDecimal?,
    val isActive: Boolean,
    val fee: BigDecimal?,
    val currency: String?,
    val isFavorite: Boolean,
    val carType: String? = null
)

/** An option a tariff offers (child seat, pet, ...). */
data class TariffOptionDto(
    val id: Long,
    val title: String?,
    val subtitle: String?,
    val price: BigDecimal?,
    val isDefault: Boolean,
    val enabled: Boolean = isDefault
)

/**
 * Settings of the service. mode is "simple", "advanced", "simple-advanced" or
 * "advanced-simple"; maps lists the map engines ("osm", "google"), first preferred; providers
 * the geocoders; city.code "no" means no payment service.
 */
data class ProviderSettings(
    val searchDelays: SearchDelays?,
    val providers: List<String>?,
    val city: CityDto?,
    val maps: List<String>?,
    val label: LabelDto?,
    val cashAllowed: Boolean?,
    val mode: String,
    val account: AccountSettings,
    val tags: List<String>?,
    val keys: KeysDto,
    val excluded: List<String>?,
    val option: ServiceOption? = null
)

/** A switch of the service's settings; value "no" hides the menu's promo-code entry. */
data class ServiceOption(val value: String?)

/** Debounce of the address search in milliseconds: short queries, then longer ones. */
data class SearchDelays(val shortQueryDelay: Long?, val longQueryDelay: Long?)

/** The service's city; the dispatcher call mode ("via server", "direct") and phone. */
data class CityDto(val code: String?, val name: String?, val callMode: String? = null, val dispatcherPhone: String? = null)

/** The currency label shown beside prices. */
data class LabelDto(val text: String?)

/** The service account (inside ProviderSettings). */
data class AccountSettings(val login: String?, val token: String?)

/** The service keys (inside ProviderSettings). */
data class KeysDto(val publicKey: String?, val secret: String?)
