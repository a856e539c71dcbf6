package app.order2

/** The service's city, and how the client calls its dispatcher ("via server" or "direct", with the phone). */
class CityInfo(val code: String?, val name: String?, val callMode: String? = null, val dispatcherPhone: String? = null)
