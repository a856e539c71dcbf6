/*
 * Sends each typed destination pattern to the presenter, which queues a debounced first-page
 * address search.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

internal class DestinationQueryHandler(private val fragment: HitchhikingFilterFragment) : (String) -> Unit {
    public override fun invoke(addressDestinationPattern: String) {
        fragment.presenter.searchDestination(addressDestinationPattern)
    }
}
