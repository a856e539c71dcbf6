/*
 * Routes showAddresses through a command. The command is recorded by its strategy before any view
 * is called, so it is stored even when none is attached.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import app.order2.Address3
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of ProcessingDestinationAddressView: the route shown last reaches a recreated view. */
class ProcessingDestinationAddressViewState :
    MvpViewState<ProcessingDestinationAddressView>(), ProcessingDestinationAddressView {
    override fun showAddresses(addresses: List<Address3>) {
        val command = ShowAddressesCommand(addresses)
        viewCommands.beforeApply(command)
        // With no view attached the call stops here. The stored command is applied when a view
        // attaches.
        if (hasNotView()) return
        views.forEach { it.showAddresses(addresses) }
        viewCommands.afterApply(command)
    }

    class ShowAddressesCommand(private val addresses: List<Address3>) :
        ViewCommand<ProcessingDestinationAddressView>("showAddresses", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the exact list captured when the command was made.
         */
        override fun apply(view: ProcessingDestinationAddressView) = view.showAddresses(addresses)
    }
}
