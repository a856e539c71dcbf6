/*
 * onQueryChanged feeds in the typed text, subscribeAddresses delivers results through callbacks,
 * and disposeSubscriptions ends them. getAddresses is a separate Single that emits once.
 */
package app.data.remote

import app.order2.Address3
import io.reactivex.rxjava3.core.Single

/** Address search as the client types: results per query, and the addresses near the client. */
interface AddressSearchContract {
    fun getAddresses(): Single<List<Address3>>
    fun onQueryChanged(query: String)
    fun subscribeAddresses(onSuccess: (List<Address3>) -> Unit, onError: (Throwable) -> Unit)
    fun disposeSubscriptions()
}
