/*
 * Implements the profile preferences over DataRepository and keeps one ClientInfo snapshot, which
 * the name, email and avatar setters change and write back whole. Logout and account deletion
 * reset that snapshot at once. They then return Completables that, on subscription, run the
 * clearing steps one after another on the subscribing thread.
 */
package app.repository

import android.net.Uri
import app.data.DataRepository
import app.data.remote.ProfilePrefs
import app.order2.ClientInfo
import io.reactivex.rxjava3.core.Completable

class ProfileRepository(private val dataSource: DataRepository) : ProfilePrefs {

    /**
     * The snapshot is read once, at construction, so a demo account gets the masked copy and
     * changes stored elsewhere later are not seen.
     */
    private var profile = settingsNode

    /**
     * An empty stored phone is reported as null.
     */
    override fun getPhone(): String? = dataSource.getPhoneNumber().ifEmpty { null }

    override fun setReferralCode(referralCode: String) {
        dataSource.setReferralCode(referralCode)
    }

    override fun getReferralCode(): String? = dataSource.getReferralCode()

    override fun setName(name: String) {
        // The name goes into the stored profile and to the support chat user.
        profile.name = name
        dataSource.setClientInfo(profile)
        dataSource.updateLastName(name)
    }

    override fun setEmail(email: String) {
        profile.email = email
        dataSource.setClientInfo(profile)
    }

    override val isVerified: Boolean
        get() = dataSource.hasSecretKey()

    override fun setAvatarUri(uri: Uri?) {
        profile.avatarUri = uri
        dataSource.setClientInfo(profile)
    }

    override fun isPremium(): Boolean = dataSource.isDemoAccount()

    override val settingsNode: ClientInfo
        get() = dataSource.getClientInfo().let {
            if (dataSource.isDemoAccount()) ClientInfo.masked(it) else it }

    override fun logoutRemote(): Completable {
        // The reset happens on the call itself, before anyone subscribes. The clearing below runs
        // only on subscription, and a failing step stops the rest and makes the Completable emit
        // an error.
        profile = ClientInfo()
       
        return Completable.fromAction {
            with(dataSource) {
                clearDatabase().blockingAwait()
                clearNotifications().blockingAwait()
                clearSession()
                resetChatUser()
                getLabelRef().set(null)
            }
        }
    }

    override fun deleteAccount(): Completable {
        profile = ClientInfo()
       
        return Completable.fromAction {
            with(dataSource) {
                // Here the account is deleted on the server first, and clearDatabase comes after
                // clearNotifications.
                deleteAccount().blockingAwait()
                clearNotifications().blockingAwait()
                clearDatabase().blockingAwait()
                clearSession()
                resetChatUser()
                getLabelRef().set(null)
            }
        }
    }
}
