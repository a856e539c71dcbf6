package com.gartebex.ui.main.orderCreation

internal class OrderCreationErrorHandler(private val presenter: OrderCreationMapPresenter) :
    (Throwable) -> Unit {
    /**
     * Sends the error to Timber.e and does not rethrow it.
     */
    override operator fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
    }
}
