package app.data.remote

import android.net.Uri
import app.order2.ClientInfo

interface ProfilePrefs {
    /**
     * Only deleteAccount and logoutRemote run as Completable; the setters act synchronously.
     */
    fun deleteAccount(): io.reactivex.rxjava3.core.Completable

    /** The referral code the client came with (from an invitation link), sent when registering. */
    fun getReferralCode(): String?

    fun setName(name: String)

    fun logoutRemote(): io.reactivex.rxjava3.core.Completable

    /**
     * The registered phone; null before registration.
     */
    fun getPhone(): String?

    fun setReferralCode(referralCode: String)

    fun setEmail(newEmail: String)

    fun isPremium(): Boolean

    val isVerified: Boolean

    val settingsNode: ClientInfo

    fun setAvatarUri(uri: Uri?)
}
