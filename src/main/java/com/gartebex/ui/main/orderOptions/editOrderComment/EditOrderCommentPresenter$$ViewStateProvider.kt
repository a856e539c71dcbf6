/*
 * Supplies the view state that Moxy keeps between EditOrderCommentPresenter and its view, creating
 * a new EditOrderCommentViewState on each call.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

import editcomment.EditOrderCommentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EditOrderCommentPresenter$$ViewStateProvider` : ViewStateProvider()   {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EditOrderCommentViewState()
    }
}
