/*
 * Subscribes b and o_2 sources using Kotlin lambdas. When a caller leaves a callback at its
 * default, these functions use prebuilt m_2 or l9.a_2 objects instead of wrapping it.
 */
package app.rx

import i9.d
import io.reactivex.rxjava3.core.b
import io.reactivex.rxjava3.core.o_2
import o9.i_2
import o9.m_2

// Defaults are compared by identity so Rx's built-in no-op callbacks can be used instead
private val defaultOnNext: (Any) -> Unit = { }
private val defaultOnError: (Throwable) -> Unit = { }
private val defaultOnComplete: () -> Unit = { }

fun b.subscribeCompletable(onComplete: () -> Unit = defaultOnComplete): d {
    // A caller-supplied lambda is wrapped in ActionRunnable and given to i_2; in both branches the
    // observer passed to a is also returned as the d handle.
    return if (onComplete === defaultOnComplete) {
        val observer = m_2()
        a(observer)
        observer
    } else {
        val observer = i_2(ActionRunnable(onComplete))
        a(observer)
        observer
    }
}

fun o_2<Any>.subscribe2(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = defaultOnComplete,
    onNext: (Any) -> Unit = defaultOnNext
): d {
    // Each callback is chosen on its own: passing only onError, for example, wraps onError in
    // ConsumerAdapter while onNext and onComplete still use the l9.a_2 values.
    return subscribe(
        if (onNext === defaultOnNext) l9.a_2.g() else ConsumerAdapter(onNext),
        if (onError === defaultOnError) l9.a_2.e else ConsumerAdapter(onError),
        if (onComplete === defaultOnComplete) l9.a_2.c else ActionRunnable(onComplete)
    )
}
