package app.data.remote

import android.net.Uri
import app.order2.ClientInfo

interface ProfilePrefs {
    /**
     * Only deleteAccount and logoutRemote run as Completable; the setters act synchronously.
     */
    fun deleteAccount(): io.reactivex.rxjava3.core.Completable

    fun getName(): String

    fun setSessionToken(it: String)

    fun logoutRemote(): io.reactivex.rxjava3.core.Completable

    /**
     * Phone may be null, while getName is declared non-null.
     */
    fun getPhone(): String?

    fun setPhoneNumber(replace: String)

    fun setEmail(newEmail: String)

    fun isPremium(): Boolean

    fun isVerified(): Boolean

    fun getSettingsNode(): ClientInfo?

    fun setAvatarUri(uri: Uri)
}
