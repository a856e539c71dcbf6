/*
 * Hands out RouterHolder's router; requireNonNull turns a missing router into a
 * NullPointerException here.
 */
package app.di2

import app.inject.SingletonProvider
import ru.terrakok.cicerone.Router
import java.util.Objects

/** The router of the module's Cicerone, the one every presenter navigates with. */
class RouterFactory(private val module: RouterHolder) : SingletonProvider<Router> {
    override fun get(): Router = Objects.requireNonNull(module.getRouter())
}
