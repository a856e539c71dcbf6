/*
 * Builds the app's data layer for Robolectric tests the way the app's dependency graph does, wired
 * to a fresh TaxiServer for each test through a JUnit rule. before() starts the server and points
 * the base-URL system property at it before any factory runs. It then builds preferences, app
 * state, the database, addresses, location, the API and the remote repository, and joins them into
 * one DataRepository. after() undoes all of this, so no test sees another's server, database or
 * property. signIn and draft are shortcuts that the tests and the extension helpers call once the
 * rule has run.
 */
package app.data

import android.content.Context
import app.di2.ContextAndAddressRepositoryFactory
import app.di2.AppStateFactory
import app.di2.DatabaseAndAddressDaoFactory
import app.di2.GarteBexApiFactory
import app.di2.PreferencesFactory
import app.di2.GarteBexRepositoryFactory
import app.order2.Address3
import app.order2.OrderAddress
import app.order2.Point2
import app.repository.OrderRepositoryImpl
import app.repository.PhoneAuthRepository
import app.repository.ServiceRepository
import bus.RxBusCommon
import com.gartebex.data.database.InfoDatabase
import database.DatabaseModule
import location.LocationSource
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import sources.NetworkModule
import stubs.server.TaxiServer
import utils.RxUtils
import javax.inject.Provider

/**
 * The data layer built as DaggerAppComponent builds it (GarteBexApiFactory → GarteBexRepository →
 * DataRepository), against a TaxiServer started for each test: `@get:Rule val data = DataLayer()`,
 * then `RideRepository(data.repository)` etc. The app's base URL points at the server.
 */
class DataLayer : ExternalResource() {
    lateinit var server: TaxiServer
    lateinit var context: Context
    lateinit var database: InfoDatabase
    lateinit var repository: DataRepository
    val bus = RxBusCommon()

    override fun before() {
        server = TaxiServer.start()
        // Set before the factories below run, so the API they build aims at this test's server and
        // not at another address.
        System.setProperty("gartebex.baseUrl", server.url)
        context = RuntimeEnvironment.getApplication()
        // Each factory takes a javax.inject Provider, so plain values are wrapped in lambdas that
        // hand back the same captured instance on every call; appState, location and the rest are
        // shared, not rebuilt.
        val contextProvider = Provider { context }
        val preferences = PreferencesFactory(NetworkModule(), contextProvider).get()
        val appState = AppStateFactory(NetworkModule(), contextProvider).get()
        // The factories return a general type, and each cast picks the type the later constructor
        // needs, so a mismatch fails here in before() with a ClassCastException rather than inside
        // a test. The database is kept in a field so after() can close it.
        database = DatabaseAndAddressDaoFactory(DatabaseModule(), contextProvider, 1).get() as InfoDatabase
        val addresses = ContextAndAddressRepositoryFactory(NetworkModule(), Provider { database }, 1).get() as AddressRepository
        val location = DatabaseAndAddressDaoFactory(NetworkModule(), contextProvider, 0).get() as LocationSource
        val api = GarteBexApiFactory(RxUtils(), Provider { appState }, Provider { location }, Provider { preferences }).get()
        val remote = GarteBexRepositoryFactory(NetworkModule(), contextProvider, Provider { api }).get()
        repository = DataRepository(preferences, appState, addresses, DefaultValues(), remote, location, MediaDataSource(context))
    }

    override fun after() {
        // Teardown runs in reverse of setup: the database, then the server, then the property.
        database.close()
        server.shutdown()
        System.clearProperty("gartebex.baseUrl")
    }

    /** Signs in as the login screens do: submit the phone, then the code the server's SMS outbox holds. */
    fun signIn(phone: String = PHONE) {
        val auth = PhoneAuthRepository(repository)
        auth.changePhone(phone, null).blockingGet()
        // blockingGet waits for changePhone to finish, so the code is read from the outbox only
        // after it was sent; the !! fails the helper if no code exists for that phone.
        auth.verifyCode(phone, server.outbox.lastCode(phone)!!).blockingAwait()
    }

    /** Loads the service (tariffs, settings) and sets a route from [from] to [to] in the order draft. */
    fun draft(from: Point2, to: Point2): OrderRepositoryImpl {
        // Loaded first so the draft built next has the service's tariffs and settings to use.
        ServiceRepository(repository, bus).loadPaymentInfo().blockingGet()
        return OrderRepositoryImpl(repository).apply {
            // setCurrentOrder takes the start and setActiveOrder the finish; both get a fixed
            // label and no extra fields.
            setCurrentOrder(Address3(OrderAddress("Start", null, null, from)))
            setActiveOrder(Address3(OrderAddress("Finish", null, null, to)))
        }
    }

    companion object {
        const val PHONE = "+79001234567"
        val RED_SQUARE = Point2(55.7539, 37.6208)
        val GORKY_PARK = Point2(55.7298, 37.6010)
    }
}
