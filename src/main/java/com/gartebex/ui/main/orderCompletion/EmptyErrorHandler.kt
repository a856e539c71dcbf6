/*
 * Function object that takes any Throwable and does nothing with it.
 */
package com.gartebex.ui.main.orderCompletion

internal object EmptyErrorHandler : (Throwable) -> Unit {

    override operator fun invoke(t: Throwable) {
    }
}
