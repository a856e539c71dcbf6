package com.gartebex.ui.main.myAddresses.details

import app.order2.MyAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MyAddressDetailsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMyAddress(myAddress: MyAddress)
}
