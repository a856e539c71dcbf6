package com.gartebex.ui.main.myAddresses.details

import app.order2.MyAddress
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

class MyAddressDetailsViewState : CommandViewState<MyAddressDetailsView>(), MyAddressDetailsView {
    override fun showMyAddress(myAddress: MyAddress) =
        call("showMyAddress", AddToEndSingleStrategy::class.java) { it.showMyAddress(myAddress) }
}
