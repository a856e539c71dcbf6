package app.repository

import app.data.DataRepository

class FlagsRepository(private val dataSource: DataRepository) {

    /**
     * Each check reads the data source on every call; nothing is cached here. This one tells
     * whether the location check is due again (set when permission or GPS was missing).
     */
    fun isProfileComplete(): Boolean = dataSource.isReady()

    /** Whether the app may use the location. */
    fun isEmailVerified(): Boolean = dataSource.hasLocationPermission()

    /** Whether GPS is on. */
    fun isPhoneVerified(): Boolean = dataSource.isGpsEnabled()

    fun setDataSharingEnabled(value: Boolean) {
        dataSource.setReady(value)
    }

}
