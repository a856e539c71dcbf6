/*
 * Runs after navigation and closes the address action sheet through hideProgress.
 */
package com.gartebex.ui.main.myAddresses

internal class DismissDialogAction(
    private val presenter: MyAddressPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.viewState?.hideProgress()
    }
}
