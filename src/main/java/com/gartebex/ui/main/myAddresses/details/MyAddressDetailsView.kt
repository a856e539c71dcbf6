package com.gartebex.ui.main.myAddresses.details

import app.order2.MyAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MyAddressDetailsView : MvpView {
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showMyAddress(myAddress: MyAddress)
}
