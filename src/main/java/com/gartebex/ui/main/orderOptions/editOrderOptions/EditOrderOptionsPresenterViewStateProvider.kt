/*
 * Gives Moxy the view state for EditOrderOptionsPresenter, building a new
 * EditOrderOptionsViewState on every call.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import optionsview.EditOrderOptionsViewState

open class `EditOrderOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = EditOrderOptionsViewState()
}
