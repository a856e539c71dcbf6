/*
 * Callback that tells the comment presenter's view state to show the comment view.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

class ShowCommentViewAction(
    private val presenter: EditOrderCommentPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.viewState.showCommentView()
    }
}
