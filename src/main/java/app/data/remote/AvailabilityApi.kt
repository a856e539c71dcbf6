/*
 * Exposes a synchronous availability flag with its setter, plus a Completable refresh.
 */
package app.data.remote

interface AvailabilityApi {
    fun isAvailable(): Boolean
    fun setAvailable(available: Boolean)
    fun refreshAvailability(): io.reactivex.rxjava3.core.Completable
}
