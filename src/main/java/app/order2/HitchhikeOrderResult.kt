package app.order2

/** The ride-share ticket was made. */
class HitchhikeOrderResult
