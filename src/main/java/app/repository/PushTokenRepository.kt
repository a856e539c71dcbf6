package app.repository

import app.data.DataRepository
import app.data.remote.AvailabilityApi
import app.rx.ErrorCompletable

class PushTokenRepository(generalDataSource: DataRepository) : AvailabilityApi {
    private val dataSource = generalDataSource

    /**
     * Without a stored token no request is made. The Completable fails with
     * IllegalArgumentException "No token present".
     */
    override fun refreshAvailability(): io.reactivex.rxjava3.core.b {
        val token = dataSource.getPreferenceToken()
        if (token != null) {
            return dataSource.updateProfileName(token)
        }
        val error = IllegalArgumentException("No token present")
        return ErrorCompletable(error)
    }

    override fun isAvailable(): Boolean {
        return dataSource.isPreferenceFlagTwoSet()
    }

    override fun setAvailable(available: Boolean) {
        dataSource.setPreferenceFlag(available)
    }
}
