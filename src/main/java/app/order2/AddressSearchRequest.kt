/*
 * Carries a search page and pattern and passes the loaded results to an optional callback.
 */
package app.order2

/** A page of the ride-share address search for the typed text, and where to hand the result. */
class AddressSearchRequest(val page: Int, val pattern: String, val callback: ((List<Address2>) -> Unit)? = null) {
    // The create screen's names.
    fun pattern() = pattern
    /**
     * Returns page, not an order id.
     */
    fun orderId() = page
    fun onAddressesLoaded(addresses: List<Address2>) {
        // Does nothing when no callback was given.
        callback?.invoke(addresses)
    }
}
