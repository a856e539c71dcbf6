package app.repository

import app.constants.OrderStateConstants
import app.data.DataRepository
import app.data.remote.CountryApi
import app.dto.CountryDto
import app.timer.TimerController
import com.gartebex.data.network.HiveApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PhoneAuthRepository(private val dataSource: DataRepository) : CountryApi {

    override fun setCountryCode(isoCode: String) {
        dataSource.setSelectedIso(isoCode)
    }

    override val countryCode: String
        get() = dataSource.cachedPhoneNumber

    override fun setRegion(region: String) {
        dataSource.setPhoneNumber(region)
    }

    override fun setPhoneHint(phoneHint: String) {
        dataSource.storeSessionToken(phoneHint)
    }

    override fun changePhone(phone: String, smsCode: String): Completable {
        return if (dataSource.isPreferenceFlagSet) {
            // While the flag is set only the fixed code "1123" is accepted
            if (smsCode == "1123") {
                Completable.complete()
            } else {
                Completable.error(HiveApiException(-10008, "Incorrect confirmation code."))
            }
        } else {
            dataSource.confirmSmsCode(dataSource.cachedRouteId, smsCode)
                .flatMap { completion ->
                    dataSource.completeAuthorization().toSingleDefault(completion)
                }
                .flatMap { completion ->
                    dataSource.clearLocalCache()
                    dataSource.reloadData().toSingleDefault(completion)
                }
                .doOnSuccess { completion ->
                    dataSource.setPreferenceId(completion.id)
                    dataSource.setPreferenceSecret(completion.secret)
                    dataSource.setPhoneNumber(phone)
                    dataSource.storePhoneNumber(phone)
                }
                .ignoreElement()
        }
    }

    override val countries: Single<List<CountryDto>>
        get() = dataSource.fetchTransactions()

    override fun refreshCountries() {
        dataSource.storeCachedLong(-1L)
        dataSource.storeSessionToken(null)
        TimerController.Countdown(5).cancel()
        TimerController.Countdown(0).cancel()
    }

    override fun verifyCode(phone: String, code: String): Single<*> {
        val timerActive = TimerController.Countdown(0).timer != null
        return if (phone == dataSource.cachedPhoneNumber && timerActive) {
            Single.just("")
        } else {
            TimerController.Countdown(5).cancel()
            TimerController.Countdown(0).cancel()

            val prefix3 = OrderStateConstants.specialPhones.get(0)
            val prefix7 = OrderStateConstants.specialPhones.get(1)

            // Numbers from the constants skip the server request
            if (phone != prefix3 && phone != prefix7) {
                dataSource.setPreferenceFlagThree(false)
                dataSource.fetchRoute(phone, code)
                    .doOnSuccess { result ->
                        dataSource.storeCachedLong(result.id)
                        FirebaseCrashlytics.getInstance().setCustomKey("ClientPhoneNumber", phone)
                    }
                    .map(DtoMapper.driverNameMapper)
            } else {
                dataSource.setPreferenceFlagThree(true)
                Single.just("")
            }
        }
    }

    override fun sendCode(phone: String): Completable {
        return dataSource.updateNote(dataSource.cachedRouteId, phone)
    }

    override fun confirmCode(token: String): Completable {
        return dataSource.verifyToken(dataSource.cachedRouteId, token)
    }
}
