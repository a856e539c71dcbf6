package app.ui

import io.reactivex.rxjava3.functions.Consumer as SimpleConsumer

/** Forwards a value to [callback]; kinds other than 0 treat it as an error and skip a missing callback. */
class ErrorConsumer(val callback: ((kotlin.Any?) -> Unit)?, val kind: Int) : SimpleConsumer<kotlin.Any?> {
    override fun accept(t: kotlin.Any?) {
        when (kind) {
            // Kind 0 needs a non-null callback and passes t uncast; other kinds need a Throwable.
            0 -> callback!!.invoke(t)
            1 -> callback?.invoke(t as Throwable)
            else -> callback?.invoke(t as Throwable)
        }
    }
}
