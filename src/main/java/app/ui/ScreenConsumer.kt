/*
 * Dispatches an RxJava value to one of several presenters by kind. Target and value are cast per
 * branch, so a wrong type throws ClassCastException.
 */
package app.ui

import app.callbacks.SimpleConsumer
import location.state.LocationState
import com.gartebex.ui.main.history.HistoryPresenter
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationPresenter
import com.gartebex.ui.main.orderCreation.OrderCreationMapPresenter

/** Routes a value to the handler selected by [kind]: 0..2, anything else is the default. */
class ScreenConsumer(val target: Any?, val kind: Int) : SimpleConsumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            // optional error callback
            0 -> {
                // With a null target the error is dropped.
                val fn = target as ((Throwable) -> Unit)?
                val err = t as Throwable
                fn?.invoke(err)
            }
            1 -> {
                // The index must be non-null, because a null value throws NullPointerException
                // before removeItemAt is called.
                val it = t as Int?
                (target as HistoryPresenter).removeItemAt(it!!)
            }
            2 -> (target as OneScreenOrderCreationPresenter).onLocationError(t as Throwable)
            else -> {
                // The cast only checks that the value is LocationState.LocationFound before the
                // presenter is notified.
                val it = t as LocationState.LocationFound
                (target as OrderCreationMapPresenter).onLocationAvailable()
            }
        }
    }
}
