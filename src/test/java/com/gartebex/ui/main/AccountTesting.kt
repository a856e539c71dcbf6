package com.gartebex.ui.main

import android.os.Looper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command

/**
 * For presenter tests: the presenters' io work runs on the test thread (results still come through
 * the main looper: call [idle]), and [router] records the navigation commands in [commands].
 */
class PresenterTesting : ExternalResource() {
    private val cicerone = Cicerone.create()
    val router get() = cicerone.router
    val commands = mutableListOf<Command>()

    override fun before() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        cicerone.navigatorHolder.setNavigator { commands.addAll(it) }
    }

    override fun after() = RxJavaPlugins.reset()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
