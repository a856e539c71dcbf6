/*
 * Checks the module for null, then returns a new DefaultValues on each call. The module supplies
 * nothing else.
 */
package app.di2

import app.data.DefaultValues
import app.inject.SingletonProvider
import sources.NetworkModule
import java.util.Objects

class DefaultValuesFactory(private val module: NetworkModule) : SingletonProvider<DefaultValues> {
    override fun get(): DefaultValues {
        Objects.requireNonNull(module)
        return DefaultValues()
    }
}
