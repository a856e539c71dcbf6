/*
 * Logs the throwable through Timber, then calls applyViewState on the held presenter, in that
 * order.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

/**
 * Логирует ошибку и применяет состояние view.
 */
internal class ErrorRecoveryAction(private val presenter: OneScreenOrderCreationPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        presenter.applyViewState()
    }
}
