/*
 * Moxy gets PromoCodePresenter's view state here, a new PromoCodeViewState on each call.
 */
package com.gartebex.ui.main.promoCode

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PromoCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PromoCodeViewState()
}
