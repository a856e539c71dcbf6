/*
 * Keeps the client app's settings and session data in a binary preferences store, one key per
 * value. Each value has a getter that supplies a default and a setter that opens an editor, puts
 * that one value and applies it. Client info and the two payment-method choices are stored as
 * registered persistable records and converted to and from app types on the way in and out. The
 * user's payment choice falls back to the automatic one, which falls back to a cash record.
 * clearSession wipes the store but carries the push token and the language over, and resets the
 * first-start and demo flags.
 */
package app.data

import android.content.Context
import android.net.Uri
import app.client.ClientDataProvider
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import app.storage.AddressRecord
import app.storage.ProfileRecord

class AppPreferences(context: Context): ClientDataProvider {

    /**
     * Every key read or written with getPersistable or putPersistable must be registered here with
     * its record class, and the two payment keys share ProfileRecord. migrateFrom brings the
     * entries of the platform SharedPreferences file into this store.
     */
    private val preferences = BinaryPreferencesBuilder(context)
        .migrateFrom(context.getSharedPreferences(APP_STORAGE_FILE, Context.MODE_PRIVATE))
        .registerPersistable(PREF_CLIENT_INFO, AddressRecord::class.java)
        .registerPersistable(PREF_SELECTED_PAYMENT_METHOD, ProfileRecord::class.java)
        .registerPersistable(PREF_SELECTED_PAYMENT_METHOD_BY_USER, ProfileRecord::class.java)
        .build()

    // A stored rank of -1 stands for "no rank".
    val clientInfo get() = preferences.getPersistable<AddressRecord>(PREF_CLIENT_INFO, null)?.run {
        // Fields are matched by position, not by name: setClientInfo writes name, rank, lastName,
        // avatarUri and email in this order, and they come back as label, rank, street, locality
        // and region. For example, a rank of null is stored as -1 and read back as null, and a
        // locality string is parsed back into a Uri. When no record is stored, an empty ClientInfo
        // is returned.
        app.order2.ClientInfo(
            label,
            rank.takeIf { it != -1 },
            street,
            locality?.run(Uri::parse),
            region,
        )
    } ?: app.order2.ClientInfo()

    /**
     * Overwrites the whole record under one key, so every field is replaced, including the ones
     * that are null.
     */
    fun setClientInfo(clientInfo: app.order2.ClientInfo) {
        preferences.edit().apply {
            putPersistable(
                PREF_CLIENT_INFO, AddressRecord(
                    clientInfo.name,
                    clientInfo.rank ?: -1,
                    clientInfo.lastName,
                    clientInfo.avatarUri?.toString(),
                    clientInfo.email,
                )
            )
            // Inside the scope function this resolves to the editor's own apply, which commits the
            // edit; without it the put is dropped. Every setter below ends the same way.
            apply()
        }
    }

    /**
     * The default is never null, so the !! can't fail; when nothing is stored, a new cash record
     * is returned on each read.
     */
    val selectedPaymentMethod get() = preferences.getPersistable(PREF_SELECTED_PAYMENT_METHOD, ProfileRecord("cash"))!!

    fun setSelectedPaymentMethod(actualPaymentMethod: ProfileRecord) {
        preferences.edit().apply {
            putPersistable(PREF_SELECTED_PAYMENT_METHOD, actualPaymentMethod)
            apply()
        }
    }

    /**
     * Falls back to selectedPaymentMethod, which is read first as the default. For example, with
     * neither key set both getters give the cash record, and with only the automatic choice set
     * the user choice equals it.
     */
    val selectedPaymentMethodByUser get() = preferences.getPersistable(PREF_SELECTED_PAYMENT_METHOD_BY_USER, selectedPaymentMethod)!!

    fun setSelectedPaymentMethodByUser(actualPaymentMethod: ProfileRecord) {
        preferences.edit().apply {
            putPersistable(PREF_SELECTED_PAYMENT_METHOD_BY_USER, actualPaymentMethod)
            apply()
        }
    }

    /**
     * The token and the language are read before clear() because clear wipes them. They are all
     * written in the same editor, so the clear and the new puts are applied together.
     */
    fun clearSession() {
        val fcmToken = preferences.getString(PREF_FCM_TOKEN, null)
        val languageAcronym = this.languageAcronym
        preferences.edit().apply {
            clear()
            // An empty or missing token is left out, so fcmToken reads null afterwards.
            fcmToken?.takeIf { it.isNotEmpty() }?.let { putString(PREF_FCM_TOKEN, it) }
            putBoolean(PREF_FIRST_APP_START, true)
            // The language getter returns "en" when nothing is stored, so a language key is always
            // written back here.
            putString(PREF_LANGUAGE_ACRONYM, languageAcronym)
            putBoolean(PREF_IS_DEMO_ACCOUNT, false)
            apply()
        }
    }

    /**
     * The two keys are removed in two separate edits, each applied on its own; afterwards both
     * getters fall back to the cash record.
     */
    fun clearSelectedPaymentMethods() {
        preferences.edit().apply {
            remove(PREF_SELECTED_PAYMENT_METHOD)
            apply()
        }
        preferences.edit().apply {
            remove(PREF_SELECTED_PAYMENT_METHOD_BY_USER)
            apply()
        }
    }

    val fcmToken get() = preferences.getString(PREF_FCM_TOKEN, null)
    fun setFcmToken(fcmToken: String) {
        preferences.edit().apply {
            putString(PREF_FCM_TOKEN, fcmToken)
            apply()
        }
    }

    val regPhoneClient get() = preferences.getString(PREF_REG_PHONE, null)
    fun setRegPhoneClient(phoneNumber: String) {
        preferences.edit().apply {
            putString(PREF_REG_PHONE, phoneNumber)
            apply()
        }
    }

    /**
     * -1 is returned when no order id has been stored.
     */
    val orderId get() = preferences.getLong(PREF_ORDER_ID, -1L)
    fun setOrderId(value: Long) {
        preferences.edit().apply {
            putLong(PREF_ORDER_ID, value)
            apply()
        }
    }

    val isFcmTokenStatus get() = preferences.getBoolean(PREF_FCM_TOKEN_STATUS, false)
    fun setFcmTokenStatus(value: Boolean) {
        preferences.edit().apply {
            putBoolean(PREF_FCM_TOKEN_STATUS, value)
            apply()
        }
    }

    /**
     * Location use counts as on until it is set to false.
     */
    val isActivateMyLocation get() = preferences.getBoolean(PREF_MY_LOCATION, true)
    fun setActivateMyLocation(value: Boolean) {
        preferences.edit().apply {
            putBoolean(PREF_MY_LOCATION, value)
            apply()
        }
    }

    /**
     * Reads 0 when no registration id has been stored.
     */
    override val regIdClient get() = preferences.getLong(PREF_REG_ID, 0L)
    fun setRegIdClient(value: Long) {
        preferences.edit().apply {
            putLong(PREF_REG_ID, value)
            apply()
        }
    }

    val isDemoAccount get() = preferences.getBoolean(PREF_IS_DEMO_ACCOUNT, false)
    fun setDemoAccount(value: Boolean) {
        preferences.edit().apply {
            putBoolean(PREF_IS_DEMO_ACCOUNT, value)
            apply()
        }
    }

    val isDoNotCallMe get() = preferences.getBoolean(PREF_DO_NOT_CALL_ME, false)
    fun setDoNotCallMe(value: Boolean) {
        preferences.edit().apply {
            putBoolean(PREF_DO_NOT_CALL_ME, value)
            apply()
        }
    }

    val isDoNotSendSms get() = preferences.getBoolean(PREF_DO_NOT_SEND_SMS_ME, false)
    fun setDoNotSendSms(value: Boolean) {
        preferences.edit().apply {
            putBoolean(PREF_DO_NOT_SEND_SMS_ME, value)
            apply()
        }
    }

    /**
     * Reads false on a fresh store; both markFirstAppStart and clearSession set it to true.
     */
    val isFirstAppStart get() = preferences.getBoolean(PREF_FIRST_APP_START, false)
    fun markFirstAppStart() {
        preferences.edit().apply {
            putBoolean(PREF_FIRST_APP_START, true)
            apply()
        }
    }

    /**
     * orEmpty turns a missing key into an empty string, so callers never get null.
     */
    override val regKeyClient get() = preferences.getString(PREF_REG_KEY, null).orEmpty()
    fun setRegKeyClient(secretKey: String) {
        preferences.edit().apply {
            putString(PREF_REG_KEY, secretKey)
            apply()
        }
    }

    /**
     * "en" when the key is absent; orEmpty only matters if the store itself returns null.
     */
    override val languageAcronym get() = preferences.getString(PREF_LANGUAGE_ACRONYM, "en").orEmpty()
    fun setLanguageAcronym(languageAcronym: String) {
        preferences.edit().apply {
            putString(PREF_LANGUAGE_ACRONYM, languageAcronym)
            apply()
        }
    }

    /** The ISO code of the country picked for the phone number. */
    val countries get() = preferences.getString(PREF_COUNTRIES, null)
    /**
     * Stores a single ISO code under the countries key, replacing the previous one.
     */
    fun setCountries(selectedIso: String) {
        preferences.edit().apply {
            putString(PREF_COUNTRIES, selectedIso)
            apply()
        }
    }

    val referralCode get() = preferences.getString(PREF_REFERRAL_CODE, null)
    /**
     * The argument may be null, and it is passed to putString as it is.
     */
    fun setReferralCode(referralCode: String?) {
        preferences.edit().apply {
            putString(PREF_REFERRAL_CODE, referralCode)
            apply()
        }
    }

    /**
     * Stored data is found only by these exact key strings, so changing a value leaves anything
     * saved under the old key unread.
     */
    companion object {
        private const val APP_STORAGE_FILE = "com.gartebex.client"

        private const val PREF_LANGUAGE_ACRONYM = "language acronyme"
        private const val PREF_CLIENT_INFO = "clientInfo"
        private const val PREF_FCM_TOKEN = "fcmToken"
        private const val PREF_REG_PHONE = "regPhoneClient"
        private const val PREF_REG_ID = "regIdClient"
        private const val PREF_REG_KEY = "regKeyClient"
        private const val PREF_ORDER_ID = "orderId"
        private const val PREF_FCM_TOKEN_STATUS = "fcmTokenStatus"
        private const val PREF_FIRST_APP_START = "firstAppStart"
        private const val PREF_MY_LOCATION = "isActivateMyLocation"
        private const val PREF_IS_DEMO_ACCOUNT = "isDemoAccount"
        private const val PREF_DO_NOT_CALL_ME = "doNotCallMe"
        private const val PREF_DO_NOT_SEND_SMS_ME = "doNotSendSmsMe"
        private const val PREF_REFERRAL_CODE = "referralCode"
        private const val PREF_COUNTRIES = "countries"
        private const val PREF_SELECTED_PAYMENT_METHOD = "selectedPaymentMethod"
        private const val PREF_SELECTED_PAYMENT_METHOD_BY_USER = "selectedPaymentMethodByUser"
    }
}
