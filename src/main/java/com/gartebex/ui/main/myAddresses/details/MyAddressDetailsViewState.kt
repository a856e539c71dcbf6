package com.gartebex.ui.main.myAddresses.details

import app.order2.MyAddress
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class MyAddressDetailsViewState : CommandViewState<MyAddressDetailsView>(), MyAddressDetailsView {
    override fun showMyAddress(myAddress: MyAddress) =
        call("showMyAddress", AddToEndSingleTagStrategy::class.java) { it.showMyAddress(myAddress) }
}
