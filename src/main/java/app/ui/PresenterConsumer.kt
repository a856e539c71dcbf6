/*
 * Lets one RxJava Consumer class serve several presenters. The kind value picks the branch, and
 * both target and value are cast to the types that branch expects, so a mismatch throws
 * ClassCastException.
 */
package app.ui

import io.reactivex.rxjava3.functions.Consumer as SimpleConsumer
import app.map2.MapViewContract
import app.order2.PickupPointMarker
import app.bonus.BonusPaymentPresenter
import com.gartebex.ui.common.map.MapPresenter
import com.gartebex.ui.main.orderCreation.OrderCreationMapPresenter

/** Routes a value to the handler selected by [kind]: 0..2, anything else is the default. */
class PresenterConsumer(val target: Any?, val kind: Int) : SimpleConsumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            // optional error callback
            0 -> {
                // A null target drops the error without any effect.
                val fn = target as ((Throwable) -> Unit)?
                val err = t as Throwable
                fn?.invoke(err)
            }
            1 -> {
                // A null marker is ignored and nothing is shown.
                val it = t as PickupPointMarker?
                if (it != null) {
                    (target as MapPresenter<MapViewContract>)
                        .viewState
                        .showPickupMarker(it)
                }
            }
            2 -> (target as BonusPaymentPresenter).onOrderError(t as Throwable)
            else -> {
                // The value must be a non-null Boolean here.
                val it = t as Boolean
                (target as OrderCreationMapPresenter).openDestinationIfNeeded(it)
            }
        }
    }
}
