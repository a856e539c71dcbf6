/*
 * Shared scaffolding for the ride-screen tests. It wraps the DataLayer rule with a RideRepository
 * and a Cicerone router whose navigator appends every command to commands. It also builds
 * OrderProcessingPresenter with all its repositories and gives helpers that move the fake server's
 * clock or pump Robolectric's main looper. A test usually calls createOrder, then advance, then
 * builds a presenter with a Recorder view. It calls settle until a condition holds and stopTimers
 * afterwards. RideHostActivity hosts the real fragments and injects their child widgets by hand.
 */
package com.gartebex.ui.main.orderProcessing

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.data.DataLayer
import app.di.InjectorProvider
import app.map2.GoogleMapFragment
import app.map2.MapFragment
import app.repository.LocationAddressRepository
import app.repository.OrderFactory
import app.repository.OrderRepositoryImpl
import app.repository.PaymentCardRepository
import app.repository.RideRepository
import app.repository.RouteEstimateRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import app.repository.TariffRepositoryImpl
import app.timer.TimerRegistry
import app.ui.BaseFragment
import app.ui.listeners.NoServiceZoneFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressFragment
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressPresenter
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckFragment
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckPresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider

// Pending (src/test/pending/ride): each file goes under src/test/java in the directory of its
// package once the ride screens are in the build.

/**
 * What the ride screens' tests share: the client's order on the backend replacement, the
 * repositories as DaggerAppComponent builds them, a router whose commands are kept and views that
 * record the calls they get.
 */
class RideKit(val data: DataLayer) {
    /**
     * Built on first use from the data layer's repository.
     */
    val ride by lazy { RideRepository(data.repository) }
    val commands = ArrayList<Command>()
    /**
     * The navigator is set right away, so each command is added to commands as soon as the router
     * issues it.
     */
    val router: Router = Cicerone.create().also { cicerone ->
        cicerone.navigatorHolder.setNavigator(Navigator { commands.addAll(it) })
    }.router

    /** Signs in and creates an order from Red Square to Gorky Park. */
    fun createOrder(): Long {
        data.signIn()
        // Saving the draft returns the server's id for the new order.
        return data.draft(DataLayer.RED_SQUARE, DataLayer.GORKY_PARK).fetchUserId().blockingGet()
    }

    /**
     * setOrderId runs before any view is attached. Callers attach their view afterwards.
     */
    fun processing(orderId: Long) = OrderProcessingPresenter(
        data.context, data.bus, router, ServiceRepository(data.repository, data.bus), OrderFactory(data.repository),
        RouteEstimateRepository(data.repository), PaymentCardRepository(data.repository), SettingsRepository(data.repository),
        SettingsRepository(data.repository), ride, OrderRepositoryImpl(data.repository),
        LocationAddressRepository(data.repository), TariffRepositoryImpl(data.repository)
    ).apply { setOrderId(orderId) }

    /**
     * Moves only the fake server's clock. The main looper's clock does not move; wait() moves that
     * one.
     */
    fun advance(duration: Duration) = data.server.clock.advance(duration)

    /** The order as the server keeps it. */
    fun serverOrder(orderId: Long) = data.server.rides.orders.getValue(orderId)

    /** Runs the main looper (where the presenters get their answers) until [done] holds. */
    fun settle(done: () -> Boolean) {
        // The deadline is 30 s of wall time. Each round idles the main looper, checks the
        // condition, and sleeps 10 ms so answers from other threads can arrive. On timeout the
        // message lists the recorded navigation.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out; navigation: $commands" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for a while, for answers that must not come. */
    fun idleAWhile() = repeat(25) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Lets the main clock run on (the screens' 10 s timer). */
    fun wait(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** The screen of the last navigation command of this kind. */
    inline fun <reified C : Command> lastScreen(): SupportAppScreen? = commands.filterIsInstance<C>().lastOrNull()?.let {
        when (it) {
            is Forward -> it.screen
            is Replace -> it.screen
            is BackTo -> it.screen
            else -> null
        } as SupportAppScreen?
    }

    /**
     * Cancels the same timer controller the other ride tests stop after each test.
     */
    fun stopTimers() = TimerRegistry.TimerController(2).cancel()
}

/** A view of the given type that records every call it gets: method name and arguments. */
class Recorder<V>(type: Class<V>) {
    /**
     * Calls in the order they arrived, each as a method name and its argument list.
     */
    val calls = ArrayList<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "Recorder(${type.simpleName})"
            else -> {
                // Java passes null args for methods without parameters, so such calls are stored
                // with an empty list.
                calls.add(method.name to args.orEmpty().toList())
                null
            }
        }
    } as V

    /**
     * Matches any call to the method whatever its arguments.
     */
    fun has(name: String) = calls.any { it.first == name }

    /** The arguments of the last call of the method. */
    fun last(name: String): List<Any?> = calls.last { it.first == name }.second

    /**
     * Requires the whole argument list to be equal. For example, has("showCar", OrderState.WAIT)
     * matches only a showCar call whose single argument is WAIT.
     */
    fun has(name: String, vararg args: Any?) = calls.any { it.first == name && it.second == args.toList() }
}

/** A plain host for the ride screens: their children get their presenters as Dagger gives them. */
class RideHostActivity : AppCompatActivity(), InjectorProvider {
    /**
     * The activity's own injector does nothing. Only the shown fragment gets real injection.
     */
    override fun androidInjector() = AndroidInjector<Any> { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app theme is set before super.onCreate so the AppCompat views inflate with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    /**
     * The fragment's injector is keyed by child class name. The map fragments and the
     * no-service-zone fragment get no injection, while the address and check widgets each get a
     * new presenter. commitNow adds the fragment synchronously, so its view exists when show
     * returns.
     */
    fun show(fragment: BaseFragment, data: DataLayer) {
        fun injector(inject: (Any) -> Unit) =
            Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector { inject(it) } } }
        val children = mapOf(
            GoogleMapFragment::class.java.name to injector { },
            MapFragment::class.java.name to injector { },
            NoServiceZoneFragment::class.java.name to injector { },
            WidgetListAddressFragment::class.java.name to injector {
                (it as WidgetListAddressFragment).presenter = WidgetListAddressPresenter()
            },
            WidgetOrderCheckFragment::class.java.name to injector {
                (it as WidgetOrderCheckFragment).presenter = WidgetOrderCheckPresenter(data.repository)
            }
        )
        // The class-keyed map is empty, so only the name-keyed entries are used.
        fragment.androidInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), children)
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }
}
