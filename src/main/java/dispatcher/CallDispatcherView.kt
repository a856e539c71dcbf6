/*
 * The Moxy view contract that MainPresenter drives for the new-message popup and for reaching the
 * dispatcher by server request or phone.
 */
package dispatcher

import moxy.MvpView

/** The main activity as MainPresenter sees it: the new-message popup and the dispatcher call. */
interface CallDispatcherView : MvpView {
    fun showNewMessagePopup()
    fun hideNewMessagePopup()
    fun showCallDispatcherViaServerDialog()
    fun showCallDispatcherViaServerSuccessMessage()
    fun showCallDispatcherErrorMessage()
    /**
     * Takes the number to put into the phone dialer.
     */
    fun showCallDispatcherDialer(number: String)
}
