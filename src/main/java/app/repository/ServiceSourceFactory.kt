/*
 * A new repository is built on each get from the provider's DataRepository and cast to T without a
 * check; kind 0 gives OrderRepository and every other kind gives TariffRepositoryImpl.
 */
package app.repository

import app.data.DataRepository
import app.inject.SingletonProvider
import javax.inject.Provider

/**
 * Kind picks the source built over the DataRepository: 0 the trip history (OrderHistoryApi), 1 the
 * my-addresses and pickup points (ShopApi).
 */
class ServiceSourceFactory<T>(private val repositoryProvider: Provider<DataRepository>, val kind: Int) : SingletonProvider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        val repository = repositoryProvider.get()
        return when (kind) {
            0 -> OrderRepository(repository)
            else -> TariffRepositoryImpl(repository)
        } as T
    }
}
