package app.di2

import android.content.Context
import app.data.AppPreferences
import app.inject.SingletonProvider
import providers.Provider
import sources.NetworkModule
import java.util.Objects

class PreferencesFactory(private val module: NetworkModule,
    private val contextProvider: Provider<Context>) : SingletonProvider {
    /**
     * Each call returns a new AppPreferences, and the module null check runs after the context
     * provider is invoked.
     */
    override operator fun get(): Any {
        val networkModule = module
        val context = contextProvider.get()
        Objects.requireNonNull(networkModule)
        return AppPreferences(context)
    }
}
