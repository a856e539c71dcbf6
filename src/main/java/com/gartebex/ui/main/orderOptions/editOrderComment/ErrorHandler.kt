/*
 * Forwards each throwable to the comment presenter's handleError, for use as a callback.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

class ErrorHandler(
    private val presenter: EditOrderCommentPresenter
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        presenter.handleError(p1)
    }
}
