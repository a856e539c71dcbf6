/*
 * Kind decides what get builds, and the untyped module and provider are cast to the types that
 * kind needs. Beyond its null check, the module adds nothing to the result. Nothing here caches,
 * so each get call builds a new object.
 */
package app.di2

import android.content.Context
import androidx.room.Room
import com.gartebex.data.database.InfoDatabase
import app.data.LocationDataSource
import database.DatabaseModule
import app.inject.SingletonProvider
import migrations.Migrations
import javax.inject.Provider
import sources.NetworkModule
import java.util.Objects

/**
 * Kind 0 builds a location data source, and any other kind builds the Room database. The module
 * type must match the kind, or the cast throws.
 */
class DatabaseAndAddressDaoFactory(private val module: Any, private val contextProvider: Provider<*>,
    val kind: Int) : SingletonProvider<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> {
                val networkModule = module as NetworkModule
                // Both branches need a Context from the provider; only the expected module type
                // differs.
                val context = contextProvider.get() as Context
                Objects.requireNonNull(networkModule)
                return LocationDataSource(context)
            }
            else -> {
                val databaseModule = module as DatabaseModule
                val context = contextProvider.get() as Context
                Objects.requireNonNull(databaseModule)
                // The name fixes the database file. Both migrations must stay registered, or Room
                // throws when it opens an older schema. allowMainThreadQueries lets DAO calls run
                // on the UI thread without Room throwing.
                return Room.databaseBuilder(context, InfoDatabase::class.java, "localDatabase")
                    .addMigrations(Migrations.firstMigration(), Migrations.secondMigration())
                    .allowMainThreadQueries()
                    .build()
            }
        }
    }
}
