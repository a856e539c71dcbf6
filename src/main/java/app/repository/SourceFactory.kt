/*
 * get builds a repository afresh on each call over the provider's DataRepository. The unchecked
 * cast to T means a mismatched kind fails only at the caller, and any kind other than 0 or 1 gives
 * PhoneAuthRepository.
 */
package app.repository

import app.data.DataRepository
import app.inject.SingletonProvider
import javax.inject.Provider

/**
 * Kind picks the source built over the DataRepository: 0 the push-token availability
 * (AvailabilityApi), 1 the profile (ProfilePrefs), 2 the phone sign-in (CountryApi).
 */
class SourceFactory<T>(private val repositoryProvider: Provider<DataRepository>, val kind: Int) : SingletonProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val repository = repositoryProvider.get()
        return when (kind) {
            0 -> PushTokenRepository(repository)
            1 -> ProfileRepository(repository)
            else -> PhoneAuthRepository(repository)
        } as T
    }
}
