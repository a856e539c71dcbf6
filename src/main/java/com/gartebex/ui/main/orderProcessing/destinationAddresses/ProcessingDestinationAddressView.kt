/*
 * Declares the single view command. Its AddToEndSingleStrategy keeps only the latest showAddresses
 * call, so a new view receives the current route once.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import app.order2.Address3
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The route of a running order being edited: the departure, then the destinations. */
interface ProcessingDestinationAddressView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddresses(addresses: List<Address3>)
}
