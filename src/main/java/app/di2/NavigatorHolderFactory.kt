/*
 * Returns the holder that RouterHolder already keeps rather than a new one, and throws
 * NullPointerException if it has none.
 */
package app.di2

import app.inject.SingletonProvider
import ru.terrakok.cicerone.NavigatorHolder
import java.util.Objects

/** The navigator holder of the module's Cicerone (the activity sets its navigator on it). */
class NavigatorHolderFactory(private val module: RouterHolder) : SingletonProvider<NavigatorHolder> {
    override fun get(): NavigatorHolder = Objects.requireNonNull(module.getNavigatorHolder())
}
