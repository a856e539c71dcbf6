/*
 * Invoking this callable tells the given presenter's view state to show loading.
 */
package com.gartebex.ui.main.geocodingScreen

internal class GeocodingPresenterShowLoading(private val presenter: GeocodingPresenter) : () -> Unit {
    override fun invoke() {
        presenter.viewState.showLoading()
    }
}
