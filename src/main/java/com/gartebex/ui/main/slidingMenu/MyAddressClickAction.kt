/*
 * Forwards a my-address menu tap to the presenter's address navigation.
 */
package com.gartebex.ui.main.slidingMenu

internal class MyAddressClickAction(private val fragment: SlidingMenuFragment) : () -> Unit {
    override fun invoke() { fragment.presenter.openMyAddress() }
}
