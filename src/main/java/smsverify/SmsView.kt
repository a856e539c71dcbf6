/*
 * Moxy view interface with an interface-wide AddToEndSingleStrategy, so the latest call of every
 * method is queued for a recreated view, including the error dialogs and hideKeyboard.
 */
package smsverify

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The code confirmation screen: the phone the code went to, the wait before another code may be
 * asked for, the links to ask for it by SMS or by a call, and the error dialogs.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SmsView : MvpView {
    fun showTargetPhone(phone: String)

    /** [activateTimer] true: dismissing the dialog goes back to the phone entry. */
    fun showInvalidSmsCodeDialog(title: String, activateTimer: Boolean)

    fun showInvalidSmsCodeError()

    /** Seconds left before another code may be asked for. */
    fun refreshRequestTimeBlockingTimer(time: Int)

    fun showWaitCount()

    fun hideWaitCount()

    /**
     * Show and hide are separate methods, so both can stay queued. A new view replays them in call
     * order, and a show followed by a hide ends hidden.
     */
    fun showRequestSmsButton()

    fun hideRequestSmsButton()

    fun showRequestCallButton()

    fun hideRequestCallButton()

    fun hideKeyboard()
}
