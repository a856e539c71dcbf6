/*
 * One class serves two bindings, chosen by kind when it is constructed. The module and provider
 * are typed Any and Provider<*>, so the caller must pair them correctly with the kind, and the
 * casts check that pairing only at run time.
 */
package app.di2

import android.app.Application
import android.content.Context
import application.AppModule
import com.gartebex.data.database.InfoDatabase
import app.data.AddressRepository
import app.inject.SingletonProvider
import javax.inject.Provider
import sources.NetworkModule
import java.util.Objects

/**
 * Kind picks the product: 0 returns the application context, any other value builds the address
 * repository from the database's three DAOs.
 */
class ContextAndAddressRepositoryFactory(private val module: Any, private val contextProvider: Provider<*>,
    val kind: Int) : SingletonProvider<Any> {
    /**
     * A module or provider value of the wrong type for this kind throws ClassCastException before
     * the null check runs.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                val appModule = module as AppModule
                val app: Context = contextProvider.get() as Application
                Objects.requireNonNull(appModule)
                return app.applicationContext
            }
            else -> {
                val networkModule = module as NetworkModule
                val database = contextProvider.get() as InfoDatabase
                Objects.requireNonNull(networkModule)
                // All three DAOs come from the same database instance, so addresses, work statuses
                // and notifications all use one database.
                return AddressRepository(database.addressDao(), database.workStatusDao(),
                    database.notificationsDao())
            }
        }
    }
}
