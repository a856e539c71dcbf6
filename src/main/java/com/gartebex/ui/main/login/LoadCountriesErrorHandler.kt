/*
 * Forwards a failure of the country load to LoginPresenter.onLoadCountriesError.
 */
package com.gartebex.ui.main.login

internal class LoadCountriesErrorHandler(private val presenter: LoginPresenter) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        presenter.onLoadCountriesError(throwable)
    }
}
