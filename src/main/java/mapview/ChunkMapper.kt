/*
 * Maps each route point to a one-item Flowable, for use in an RxJava flatMap-style operator; a
 * delayMs of zero or less emits the point at once.
 */
package mapview

import app.order2.Point2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/** Lets each route point through after delayMs, so a route is drawn point by point. */
class ChunkMapper(private val delayMs: Long) : Function<Point2, Publisher<Point2>> {
    override fun apply(point: Point2): Publisher<Point2> =
        if (delayMs > 0) Flowable.just(point).delay(delayMs, TimeUnit.MILLISECONDS) else Flowable.just(point)
}
