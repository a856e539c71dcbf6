/*
 * Each get builds a new repository over the provider's current DataRepository. The cast to T is
 * unchecked, so a kind that doesn't fit T fails only at the caller.
 */
package app.repository

import app.data.DataRepository
import app.inject.SingletonProvider
import javax.inject.Provider

/** Kind picks the source built over the DataRepository: 0 the loyalty program (LoyaltyApi), 1 the orders (RideApi). */
class ApiSourceFactory<T>(private val repositoryProvider: Provider<DataRepository>, val kind: Int) : SingletonProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val repository = repositoryProvider.get()
        // Any kind but 0 gives RideRepository.
        return when (kind) {
            0 -> LoyaltyRepositoryImpl(repository)
            else -> RideRepository(repository)
        } as T
    }
}
