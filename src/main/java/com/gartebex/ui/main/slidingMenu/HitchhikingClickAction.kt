/*
 * Hitchhiking menu tap: asks the presenter to check client tickets first.
 */
package com.gartebex.ui.main.slidingMenu

internal class HitchhikingClickAction(private val fragment: SlidingMenuFragment) : () -> Unit {
    override fun invoke() { fragment.presenter.subscribeClientTickets() }
}
