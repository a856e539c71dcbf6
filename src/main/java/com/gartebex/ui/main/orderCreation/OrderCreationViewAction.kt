/*
 * No-argument action that tells the presenter's view state to hide the map pins.
 */
package com.gartebex.ui.main.orderCreation

internal class OrderCreationViewAction(private val presenter: OrderCreationMapPresenter) :
    () -> Unit {

    override operator fun invoke() {
        presenter.viewState.hideMapPins()
    }
}
