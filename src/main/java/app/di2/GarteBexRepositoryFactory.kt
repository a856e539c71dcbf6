/*
 * Builds the network repository from the app context and the API client. Each get returns a new
 * instance, and the module takes part only through its null check.
 */
package app.di2

import android.content.Context
import com.gartebex.data.network.GarteBexApi
import app.data.GarteBexRepository
import app.inject.SingletonProvider
import javax.inject.Provider
import sources.NetworkModule
import java.util.Objects

class GarteBexRepositoryFactory(private val module: NetworkModule,
    private val contextProvider: Provider<Context>, private val apiProvider: Provider<GarteBexApi>) :
    SingletonProvider<GarteBexRepository> {
    /**
     * Context and API are fetched before the module null check, so both providers are invoked even
     * if that check throws.
     */
    override fun get(): GarteBexRepository {
        val networkModule = module
        val context = contextProvider.get()
        val api = apiProvider.get()
        Objects.requireNonNull(networkModule)
        return GarteBexRepository(context, api)
    }
}
