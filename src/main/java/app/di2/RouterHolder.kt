/*
 * Keeps one Cicerone made at construction, and its router and navigator holder are paired, so
 * router commands reach the navigator set on that holder.
 */
package app.di2

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

class RouterHolder {
    private val cicerone: Cicerone<Router>
    init {
        cicerone = Cicerone.create()
    }
    fun getNavigatorHolder(): NavigatorHolder {
        return cicerone.navigatorHolder
    }
    fun getRouter(): Router {
        return cicerone.router
    }
}
