/*
 * Maps each hitchhike status value to the view: true shows active, false shows inactive.
 */
package com.gartebex.ui.main.slidingMenu

internal class HitchhikeStatusListener(private val presenter: SlidingMenuPresenter) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) presenter.viewState.showHitchhikeActive()
        else presenter.viewState.showHitchhikeInactive()
    }
}
