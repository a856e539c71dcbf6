/*
 * Sends each typed origin pattern to the presenter for a debounced first-page address search.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

internal class OriginQueryHandler(private val fragment: HitchhikingFilterFragment) : (String) -> Unit {
    public override fun invoke(addressOriginPattern: String) {
        fragment.presenter.searchOrigin(addressOriginPattern)
    }
}
