/*
 * Provides shared helpers for presenter tests: a JUnit rule that redirects RxJava's io scheduler
 * and records Cicerone navigation, and a reflective recorder that stands in for any MvpView
 * interface. The rule's before installs a trampoline io handler and a navigator that appends each
 * batch of commands; after resets every RxJava plugin. Recorder builds a dynamic proxy whose
 * handler logs each non-Object method call together with its arguments.
 */
package com.gartebex.ui.main

import android.os.Looper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.MvpView
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import java.lang.reflect.Proxy

/**
 * For presenter tests: the presenters' io work runs on the test thread (results still come through
 * the main looper: call [idle] or [settle]), and [router] records the navigation commands in [commands].
 */
class PresenterTesting : ExternalResource() {
    /**
     * Each test gets a new rule instance and so its own Cicerone, which keeps commands from
     * different tests apart.
     */
    private val cicerone = Cicerone.create()
    val router get() = cicerone.router
    val commands = mutableListOf<Command>()

    override fun before() {
        // Trampoline runs io work at once on the subscribing thread; it has to be installed before
        // any presenter subscribes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        cicerone.navigatorHolder.setNavigator { commands.addAll(it) }
    }

    /**
     * reset clears every RxJava hook, not only the io handler.
     */
    override fun after() = RxJavaPlugins.reset()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the server answers on OkHttp's threads); at most 5 s. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(done())
    }
}

/** A view of the interface [type] that records each call: its method name and arguments. */
class Recorder<T : MvpView>(type: Class<T>) {
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val view = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> "Recorder(${type.simpleName})"
            else -> null.also { calls += method.name to (args?.toList() ?: emptyList()) }
        }
    } as T

    fun names() = calls.map { it.first }

    /** The argument of the last call of [name]. */
    fun last(name: String) = calls.last { it.first == name }.second.single()
}
