/*
 * Runs the phone sign-in flow, keeping the selected country, phone hint, registration id,
 * demo-account flag and credentials in the injected DataRepository. changePhone comes first: it
 * stores the registration id, or sets the demo flag, that sendCode, confirmCode and verifyCode
 * then read. refreshCountries clears the id and hint and cancels timers 5 and 0, so the next
 * attempt starts fresh.
 */
package app.repository

import app.constants.OrderStateConstants
import app.data.DataRepository
import app.data.remote.CountryApi
import app.dto.CountryDto
import app.dto.PhoneVerificationResult
import app.timer.TimerRegistry.TimerController
import com.gartebex.data.network.HiveApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PhoneAuthRepository(private val dataSource: DataRepository) : CountryApi {

    override fun setCountryCode(isoCode: String) {
        dataSource.setSelectedIso(isoCode)
    }

    override fun getCountryCode(): String? = dataSource.getSelectedIso()

    override fun setRegion(region: String) {
        dataSource.setPhoneNumber(region)
    }

    override fun setPhoneHint(phoneHint: String) {
        dataSource.setPhoneHint(phoneHint)
    }

    /**
     * Confirms the registration with the code from the SMS; the answer's id and secret become the
     * credentials that sign later requests.
     */
    override fun verifyCode(phone: String, smsCode: String): Completable {
        // The flag is set by changePhone for the numbers in specialPhones; this path makes no
        // server call and stores no credentials.
        return if (dataSource.isDemoAccount()) {
            // While the flag is set only the fixed code "1123" is accepted
            if (smsCode == "1123") {
                Completable.complete()
            } else {
                Completable.error(HiveApiException(-10008, "Incorrect confirmation code."))
            }
        } else {
            // Both clears run before doOnSuccess, so old data is gone before the new credentials
            // are saved; if either clear fails, the error ends the chain and nothing is stored.
            dataSource.confirmSmsCode(dataSource.getRegistrationId(), smsCode)
                .flatMap { completion ->
                    dataSource.clearDatabase().toSingleDefault(completion)
                }
                .flatMap { completion ->
                    dataSource.clearNotifications().toSingleDefault(completion)
                }
                .doOnSuccess { completion ->
                    dataSource.setClientId(completion.id)
                    dataSource.setSecretKey(completion.secret)
                    dataSource.setPhoneNumber(phone)
                    dataSource.updateUserName(phone)
                }
                .ignoreElement()
        }
    }

    override val countries: Single<List<CountryDto>>
        get() = dataSource.fetchCountries()

    override fun refreshCountries() {
        // The id -1 marks that no registration is pending.
        dataSource.setRegistrationId(-1L)
        dataSource.setPhoneHint(null)
        TimerController(5).cancel()
        TimerController(0).cancel()
    }

    /**
     * Submits the phone with the referral code; emits the reCAPTCHA site key to solve first, or
     * "" when none is asked.
     */
    override fun changePhone(phone: String, code: String?): Single<String> {
        // When the same phone is sent while timer 0 still runs, "" is emitted and no new
        // registration is made.
        val timerActive = TimerController(0).getTimer() != null
        return if (phone == dataSource.getPhoneNumber() && timerActive) {
            Single.just("")
        } else {
            // Both timers are cancelled before any new request or demo switch.
            TimerController(5).cancel()
            TimerController(0).cancel()

            // This needs at least two entries in specialPhones, or get throws.
            val prefix3 = OrderStateConstants.specialPhones.get(0)
            val prefix7 = OrderStateConstants.specialPhones.get(1)

            // Numbers from the constants skip the server request
            if (phone != prefix3 && phone != prefix7) {
                dataSource.setDemoAccount(false)
                dataSource.registerPhone(phone, code)
                    .doOnSuccess { result: PhoneVerificationResult ->
                        dataSource.setRegistrationId(result.id)
                        FirebaseCrashlytics.getInstance().setCustomKey("ClientPhoneNumber", phone)
                    }
                    .map(DtoMapper.driverNameMapper)
            } else {
                dataSource.setDemoAccount(true)
                Single.just("")
            }
        }
    }

    override fun sendCode(phone: String): Completable {
        // After refreshCountries, this sends the id -1.
        return dataSource.resubmitRegistration(dataSource.getRegistrationId(), phone)
    }

    override fun confirmCode(token: String): Completable {
        return dataSource.validateRecaptcha(dataSource.getRegistrationId(), token)
    }
}
