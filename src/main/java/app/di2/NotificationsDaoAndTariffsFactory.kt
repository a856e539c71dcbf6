/*
 * Kind selects between two unrelated products built by one class. The module and provider are cast
 * per kind, so a TripApi provider must be paired with kind 0 and a Context provider with any other
 * kind. Each get builds a new object.
 */
package app.di2

import android.content.Context
import app.data.MediaDataSource
import app.inject.SingletonProvider
import javax.inject.Provider
import app.data.remote.TripApi
import sources.NetworkModule
import app.tariffs.TariffsPresenter
import java.util.Objects

/**
 * Kind 0 builds a tariffs presenter from a trip API, and any other kind builds a media data source
 * from a context. The provider must yield the type that kind expects.
 */
class NotificationsDaoAndTariffsFactory(private val module: Any, private val contextProvider: Provider<*>,
    val kind: Int) : SingletonProvider<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> {
                val matcher = module as ByteMatcher
                val estimationsUseCase = contextProvider.get() as TripApi
                Objects.requireNonNull(matcher)
                // The presenter receives only the trip API; the ByteMatcher is checked for null
                // and not used further.
                return TariffsPresenter(estimationsUseCase)
            }
            else -> {
                val networkModule = module as NetworkModule
                val context = contextProvider.get() as Context
                Objects.requireNonNull(networkModule)
                return MediaDataSource(context)
            }
        }
    }
}
