/*
 * Error handler that drops every throwable without logging or rethrowing.
 */
package com.gartebex.ui.main.slidingMenu

internal object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { }
}
