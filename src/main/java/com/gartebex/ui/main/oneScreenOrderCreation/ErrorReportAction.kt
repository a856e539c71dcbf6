/*
 * Logs each throwable it receives through Timber at error level, nothing more.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

/**
 * Логирует ошибку.
 */
internal object ErrorReportAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
