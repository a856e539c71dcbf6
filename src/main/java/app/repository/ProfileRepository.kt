package app.repository

import android.net.Uri
import app.data.DataRepository
import app.data.remote.ProfilePrefs
import app.order2.ClientInfo
import io.reactivex.rxjava3.core.Completable

class ProfileRepository(private val dataSource: DataRepository) : ProfilePrefs {

    /**
     * Read once at construction. The setters below change this copy and write the whole object
     * back through setClientInfo.
     */
    private var profile = settingsNode

    override var phone: String?
        get() = dataSource.getPreferenceIdToken()
        set(value) {
            dataSource.setPreferenceName(value)
        }
    override var name: String
        get() = dataSource.getAuthToken()
        set(value) {
            // The getter reads getAuthToken, but the setter writes both the profile and
            // storeCachedString.
            profile.name = value
            dataSource.setClientInfo(profile)
            dataSource.storeCachedString(value)
        }

    override fun setEmail(email: String) {
        profile.email = email
        dataSource.setClientInfo(profile)
    }

    override val isVerified: Boolean
        get() = dataSource.hasPhone()

    override fun setAvatarUri(uri: Uri?) {
        profile.avatarUri = uri
        dataSource.setClientInfo(profile)
    }

    override val isPremium: Boolean
        get() = dataSource.isPreferenceFlagSet()

    override val settingsNode: ClientInfo
        get() = dataSource.getPreferenceConfig().let {
            // Masked whenever the flag behind isPremium is set.
            if (dataSource.isPreferenceFlagSet()) ClientInfo.masked(it) else it }

    override fun logoutRemote(): Completable {
        // The in-memory profile resets as soon as this is called, while the clears inside
        // fromAction run only when the Completable is subscribed.
        profile = ClientInfo()
       
        return Completable.fromAction {
            with(dataSource) {
                clearDatabase().c()
                clearLocalCache().c()
                clearPreferencesAll()
                clearAppState()
                getCachedLocationRef().set(null)
            }
        }
    }

    override fun deleteAccount(): Completable {
        profile = ClientInfo()
       
        return Completable.fromAction {
            with(dataSource) {
                // Here deleteAll runs first, and clearDatabase comes after clearLocalCache.
                deleteAll().c()
                clearLocalCache().c()
                clearDatabase().c()
                clearPreferencesAll()
                clearAppState()
                getCachedLocationRef().set(null)
            }
        }
    }
}
