/*
 * Each get call builds a new AppPreferences from the Context the provider supplies; the
 * NetworkModule is only checked for null first.
 */
package app.di2

import android.content.Context
import app.data.AppPreferences
import app.inject.SingletonProvider
import javax.inject.Provider
import sources.NetworkModule
import java.util.Objects

class PreferencesFactory(private val module: NetworkModule,
    private val contextProvider: Provider<Context>) : SingletonProvider<AppPreferences> {
    override fun get(): AppPreferences {
        val networkModule = module
        val context = contextProvider.get()
        Objects.requireNonNull(networkModule)
        return AppPreferences(context)
    }
}
