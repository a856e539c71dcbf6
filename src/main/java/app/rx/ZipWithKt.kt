/*
 * Zips a Single with another SingleSource into a typed Pair, sharing one untyped BiFunction object
 * across all calls.
 */
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction

@Suppress("UNCHECKED_CAST")
fun <T, U> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> {
    // The unchecked cast works at runtime because generic types are erased and apply only wraps
    // its two arguments in a Pair.
    return Single.zip(this, other, ZipWithPairFunction as BiFunction<T, U, Pair<T, U>>)
}

private object ZipWithPairFunction : BiFunction<Any?, Any?, Any> {
    override fun apply(t: Any?, u: Any?): Any {
        return Pair(t, u)
    }
}

/** The same pair of results, called with both singles as arguments. */
@JvmName("zip")
fun <T, U> zipWith(first: Single<T>, second: SingleSource<U>): Single<Pair<T, U>> = first.zipWith(second)
