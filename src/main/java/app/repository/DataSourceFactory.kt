/*
 * Each get wraps the provider's DataRepository in a newly built repository and casts it to T
 * unchecked, so a wrong kind surfaces as a ClassCastException at the caller.
 */
package app.repository

import app.data.DataRepository
import app.inject.SingletonProvider
import javax.inject.Provider

/**
 * Kind picks the source built over the DataRepository: 0 the tariff estimates (TripApi), 1 the
 * hitchhiking tickets (HitchhikeApi), 2 the order draft (PreferencesStore).
 */
class DataSourceFactory<T>(private val repositoryProvider: Provider<DataRepository>, val kind: Int) : SingletonProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val repository = repositoryProvider.get()
        // Any kind besides 0 and 1 gives OrderRepositoryImpl.
        return when (kind) {
            0 -> RouteEstimateRepository(repository)
            1 -> HitchhikeRepository(repository)
            else -> OrderRepositoryImpl(repository)
        } as T
    }
}
