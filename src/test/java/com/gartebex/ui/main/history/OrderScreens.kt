/*
 * Shared helpers for the order-screen tests: a router that records navigation, a wait that pumps
 * the main looper, and DataLayer extensions that make new and completed orders on the test server.
 */
package com.gartebex.ui.main.history

import android.os.Looper
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.RideRepository
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import java.time.Duration

/** The router of the order-screen tests: the commands its presenters send, in order. */
class RecordingRouter {
    private val cicerone = Cicerone.create()
    val router get() = cicerone.router
    val commands = ArrayList<Command>()

    init {
        // The navigator is set at construction, so every command the router sends is appended to
        // commands in the order it is applied.
        cicerone.navigatorHolder.setNavigator { commands.addAll(it) }
    }
}

/** Runs the main looper until [until] holds (the presenters answer on the main thread). */
fun settle(until: () -> Boolean) {
    // Runs at most 200 rounds of idling, checking and sleeping 20 ms, about four seconds, before
    // the AssertionError. The check comes after idle, so results posted to the main thread are
    // delivered first.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
    throw AssertionError("the presenter did not answer")
}

/** A new order from Red Square to Gorky Park, as the creation screens make it (signed in). */
fun DataLayer.newOrder(): Long {
    val draft = draft(RED_SQUARE, GORKY_PARK)
    draft.clearSession()
    // The value fetchUserId yields is returned as the new order's id.
    return draft.fetchUserId().blockingGet()
}

/** An order driven to its end by the server's clock. */
fun DataLayer.completedOrder(): Long {
    val id = newOrder()
    // Ten minutes on the server's clock carry the order to its end. Reading its info afterwards
    // asks the server for the order after that jump.
    server.clock.advance(Duration.ofMinutes(10))
    RideRepository(repository).getOrderInfo(id).blockingGet()
    return id
}
