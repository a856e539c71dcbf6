package app.data.remote

import app.dto.CountryDto
import io.reactivex.rxjava3.core.Single

interface CountryApi {
    val countries: Single<List<CountryDto>>
    /**
     * Synchronous and nullable, so callers must handle a missing code.
     */
    fun getCountryCode(): String?
    /** Submits the phone (with a referral code); emits the reCAPTCHA site key, "" for none. */
    fun changePhone(value: String, code: String?): Single<String>
    /**
     * Confirms the phone with the SMS code; completes once the credentials are stored.
     */
    fun verifyCode(value: String, code: String): io.reactivex.rxjava3.core.Completable

    fun sendCode(value: String): io.reactivex.rxjava3.core.Completable

    fun refreshCountries(): Unit

    fun setCountryCode(code: String): Unit

    fun confirmCode(code: String): io.reactivex.rxjava3.core.Completable

    fun setRegion(region: String)
    fun setPhoneHint(phoneHint: String)
}
