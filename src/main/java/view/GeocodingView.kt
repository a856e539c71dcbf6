/*
 * Declares the commands GeocodingPresenter sends to the address search screen. By default each
 * call keeps only its latest instance, which is replayed to a recreated view
 * (AddToEndSingleStrategy).
 */
package view

import app.order2.Address3
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The address search screen (GeocodingFragment) as GeocodingPresenter drives it. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface GeocodingView : MvpView {
    fun showVerifiedBadge()

    /** Puts the text in the search field; moveCursor puts the cursor after it. */
    fun setSearchText(text: String, moveCursor: Boolean)

    fun showSingleAddressHint()

    fun hideDestinationField()

    fun setEmptyState(empty: Boolean)

    fun showAddresses(addresses: List<Address3>)

    /**
     * OneExecutionStateStrategy: the error is shown once and not replayed after the view is
     * recreated; the same holds for the two calls below.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAddressLoadError()

    fun showLoading()

    fun hideLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLocationHint()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStubMessage(message: String)
}
