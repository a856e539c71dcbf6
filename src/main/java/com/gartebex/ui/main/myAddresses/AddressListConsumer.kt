/*
 * Adapts the presenter's address subscription: each emitted list is passed to the view's
 * showAddresses.
 */
package com.gartebex.ui.main.myAddresses

import app.order2.MyAddress

internal class AddressListConsumer(
    private val presenter: MyAddressPresenter
) : (List<MyAddress>) -> Unit {

    override fun invoke(addressesList: List<MyAddress>) {
        presenter.viewState?.showAddresses(addressesList)
    }
}
