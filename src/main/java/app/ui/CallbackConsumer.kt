package app.ui

import io.reactivex.rxjava3.functions.Consumer as SimpleConsumer

/** Forwards a value to [callback]; kind 0 treats it as an error and skips a missing callback. */
class CallbackConsumer(val callback: ((kotlin.Any?) -> Unit)?, val kind: Int) : SimpleConsumer<kotlin.Any?> {
    override fun accept(t: kotlin.Any?) {
        when (kind) {
            // Kind 0 needs a Throwable; every other kind needs a non-null callback and passes t
            // uncast.
            0 -> callback?.invoke(t as Throwable)
            1 -> callback!!.invoke(t)
            else -> callback!!.invoke(t)
        }
    }
}
