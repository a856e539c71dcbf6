package app.order2

/**
 * When the order is wanted: "0" for now, else an epoch-millisecond time ("absolute") or an
 * offset in milliseconds ("relative").
 */
class OrderTiming(val time: String = "0", val type: String = if (time == "0") "relative" else "absolute")
