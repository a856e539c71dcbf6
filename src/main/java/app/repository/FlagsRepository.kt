package app.repository

import app.data.DataRepository

class FlagsRepository(private val dataSource: DataRepository) {

    /**
     * Each property reads the data source on every access; nothing is cached here.
     */
    val isProfileComplete: Boolean
        get() = dataSource.isCachedFlag()

    val isEmailVerified: Boolean
        get() = dataSource.isPermissionGranted()

    val isPhoneVerified: Boolean
        get() = dataSource.isGpsEnabled()

    fun setDataSharingEnabled(value: Boolean) {
        dataSource.setAppFlagTwo(value)
    }

}
