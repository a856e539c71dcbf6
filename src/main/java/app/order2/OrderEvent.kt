package app.order2

/**
 * The service at the client's position: type "service" with its settings and tariffs, or "stub"
 * when there is none there (message says why).
 */
class OrderEvent(
    val type: String,
    val settings: ProviderConfig?,
    val tariffs: List<Tariff>?,
    val message: String?
)
