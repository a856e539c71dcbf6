/*
 * Adapts a one-argument Kotlin lambda to f_2, passing each accepted value straight to it.
 */
package app.rx

import j9.f_2

internal class ConsumerAdapter<T : Any>(
    private val consumer: (T) -> Unit
) : f_2<T> {
    override fun accept(value: T) {
        consumer.invoke(value)
    }
}
