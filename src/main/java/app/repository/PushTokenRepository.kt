/*
 * Exposes the push token state kept by the data source. refreshAvailability sends the saved FCM
 * token, or returns a failed Completable when none is stored. The availability flag is read and
 * written straight through.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.AvailabilityApi
import io.reactivex.rxjava3.core.Completable

class PushTokenRepository(generalDataSource: DataRepository) : AvailabilityApi {
    private val dataSource = generalDataSource

    override fun refreshAvailability(): Completable {
        val token = dataSource.getFcmToken()
        if (token != null) {
            return dataSource.sendSavedToken(token)
        }
        val error = IllegalArgumentException("No token present")
        return Completable.error(error)
    }

    override fun isAvailable(): Boolean {
        return dataSource.isFcmTokenStatus()
    }

    override fun setAvailable(available: Boolean) {
        dataSource.setFcmTokenStatus(available)
    }
}
