// Pending (order): moves to src/test/java once the map presenter chain, Screens and OneScreenOrderCreation are in the build.
package com.gartebex.ui.main

import android.os.Looper
import moxy.MvpView
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy

/** A view of the given interface that records the commands a presenter sends it. */
class ViewRecorder<V : MvpView>(type: Class<V>) {
    /**
     * Each entry holds a method name with its arguments, in call order; a call without arguments
     * records an empty list.
     */
    val calls = ArrayList<Pair<String, List<Any?>>>()

    /**
     * type.cast checks the proxy against the interface instead of relying on an unchecked cast;
     * Object methods are answered by identity and are not recorded.
     */
    val view: V = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "ViewRecorder(${type.simpleName})"
            else -> {
                calls.add(method.name to (args?.toList() ?: emptyList()))
                // Every recorded command returns null, so view methods must return Unit or a
                // nullable type.
                null
            }
        }
    })

    /** The arguments of the last call of the command, or null when it never came. */
    fun last(name: String) = calls.lastOrNull { it.first == name }?.second
}

/** A router whose commands are kept, as a navigator would receive them. */
class RecordingRouter {
    private val cicerone = Cicerone.create()
    val router: Router = cicerone.router
    val commands = ArrayList<Command>()

    init {
        // Set in init, so commands are applied and kept from the moment the router exists.
        cicerone.navigatorHolder.setNavigator { commands.addAll(it) }
    }
}

/** Runs the main looper until the condition holds (results come back from the server's thread). */
fun settle(condition: () -> Boolean) {
    // Up to 250 rounds of an idle followed by a 20 ms sleep, about 5 s; on timeout it returns
    // quietly and leaves the caller's assertions to fail.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
}
