/*
 * Sends any throwable to Timber's error log; sendRating uses it as the failure callback.
 */
package com.gartebex.ui.main.rating

object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) { 
        timber.log.Timber.e(throwable)
    }
}
