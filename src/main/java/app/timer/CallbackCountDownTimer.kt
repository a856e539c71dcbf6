/*
 * Runs an Android CountDownTimer that ticks every second. Each tick goes to an optional callback;
 * on finish the required callback runs before the optional one.
 */
package app.timer

import android.os.CountDownTimer

internal class CallbackCountDownTimer(
    millis: Long,
    private val onTickCallback: ((Long) -> Unit)?,
    private val finishCallback: () -> Unit,
    private val extraFinishCallback: (() -> Unit)?
) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        onTickCallback?.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        finishCallback.invoke()
        extraFinishCallback?.invoke()
    }
}
