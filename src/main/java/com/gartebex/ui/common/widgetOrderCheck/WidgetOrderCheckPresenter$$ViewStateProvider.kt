/*
 * Gives Moxy a fresh WidgetOrderCheckViewState for WidgetOrderCheckPresenter, through which the
 * presenter's showCheckResult calls reach the view.
 */
package com.gartebex.ui.common.widgetOrderCheck

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.WidgetOrderCheckViewState

open class `WidgetOrderCheckPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return WidgetOrderCheckViewState()
    }
}
