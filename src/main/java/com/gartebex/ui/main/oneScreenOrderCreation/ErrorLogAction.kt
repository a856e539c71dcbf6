/*
 * Logs any throwable passed to it through Timber at error level.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

/**
 * Логирует ошибку.
 */
internal object ErrorLogAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
