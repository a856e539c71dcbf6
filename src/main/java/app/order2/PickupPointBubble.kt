package app.order2

/** The bubble over a pickup point: the point, its discount with the currency, and its comment. */
class PickupPointBubble(
    val marker: Address3,
    val currency: String?,
    val discount: Double?,
    val description: String?
)
