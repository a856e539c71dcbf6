package com.gartebex.ui.main.orderCreation

internal class OrderCreationErrorHandler(private val presenter: OrderCreationMapPresenter) :
    (Throwable) -> Unit {
    /**
     * Sends the error to xc.a_2.a.c and does not rethrow it.
     */
    override operator fun invoke(error: Throwable) {
        xc.a_2.a.c(error)
    }
}
