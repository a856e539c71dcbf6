package app.order2

import java.util.TimeZone

/** The server's clock: its date header text, time zone, and how far the device clock runs ahead (ms). */
class ServerTime(val time: String, val timeZone: TimeZone, val timestamp: Long)
