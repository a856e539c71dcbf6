package app.data.remote

import app.order2.Country
import io.reactivex.rxjava3.core.x_2

interface CountryApi {
    fun getCountries(): x_2<List<Country>>
    /**
     * Synchronous and nullable, so callers must handle a missing code.
     */
    fun getCountryCode(): String?
    fun verifyCode(value: String, code: String): x_2<*>
    /**
     * Takes the same value and code pair as verifyCode, but completes without a result.
     */
    fun changePhone(value: String, code: String): io.reactivex.rxjava3.core.Completable

    fun sendCode(value: String): io.reactivex.rxjava3.core.Completable

    fun refreshCountries(): Unit

    fun setCountryCode(code: String): Unit

    fun confirmCode(code: String): io.reactivex.rxjava3.core.Completable

    fun setRegion(region: String)
    fun setPhoneHint(phoneHint: String)
}
