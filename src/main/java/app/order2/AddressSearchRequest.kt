package app.order2

/** A page of the ride-share address search for the typed text, and where to hand the result. */
class AddressSearchRequest(val page: Int, val pattern: String, val callback: ((List<Address2>) -> Unit)? = null)
