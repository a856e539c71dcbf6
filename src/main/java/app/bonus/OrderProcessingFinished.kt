/*
 * A function object that holds the presenter, so hiding the progress can be passed along as a
 * plain callback.
 */
package app.bonus

/** Runs once the new order's screen is open: the sheet's pay button works again. */
class OrderProcessingFinished(private val presenter: BonusPaymentPresenter) : () -> Unit {
    override fun invoke() {
        presenter.hideProgress()
    }
}
