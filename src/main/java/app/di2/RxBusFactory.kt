/*
 * Nothing here caches: each get call returns a new RxBusCommon, and the module only has to pass
 * the null check.
 */
package app.di2

import app.inject.SingletonProvider
import bus.RxBusCommon
import java.util.Objects

/** The app's event bus; the component keeps one for the whole app. */
class RxBusFactory(private val module: ByteMatcher) : SingletonProvider<RxBusCommon> {
    override fun get(): RxBusCommon {
        Objects.requireNonNull(module)
        return RxBusCommon()
    }
}
